/*
 * Builds a horizontally scrollable row of four CardPreloaderView instances, with all setup done
 * once in the init block. A horizontal LinearLayout gets side padding, and each card is added at
 * wrap-content size with a trailing gap. The row is then placed in the scroll view, which gives
 * itself full width and a fixed card-height layout.
 */
package com.dailymotion.vvstory.ui.inline

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout

import com.dailymotion.vvstory.R
import com.dailymotion.vvstory.ui.card.CardPreloaderView

internal class CardCarouselPreloaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : HorizontalScrollView(context, attrs, defStyleAttr) {

    private val container: LinearLayout

    private val itemCount = 4

    init {
        isHorizontalScrollBarEnabled = false
        isFillViewport = false

        container = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            val padding = resources.getDimensionPixelSize(R.dimen.vvs_spacing_lg)
            setPadding(padding, 0, padding, 0)
        }

        val gap = resources.getDimensionPixelSize(R.dimen.vvs_card_gap)

        repeat(itemCount) {
            val card = CardPreloaderView(context)
            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
            // Only the first three cards get the end margin, so no gap trails the last card and
            // the row ends on the container's own padding.
            if (it < itemCount - 1) {
                params.marginEnd = gap
            }
            container.addView(card, params)
        }

        addView(container)

        val height = resources.getDimensionPixelSize(R.dimen.vvs_card_height)
        layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            height,
        )
    }
}
