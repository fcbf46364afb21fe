package it.rcs.corriere.verticalvideo.carousel

import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dailymotion.vvstory.ui.inline.InlineCarouselView

/**
 * Scrolls the embedded [InlineCarouselView] to the card at [index], centered in the
 * viewport, through the SDK's inner `RecyclerView`.
 *
 * - the inner view is looked up by its resource name `"inlineRecyclerView"` via
 *   `Resources.getIdentifier`.
 * - if the view or its `LinearLayoutManager` is not found, a warning is logged and the
 *   carousel is left as it is.
 * - if the view is not laid out yet, the scroll runs after the next layout pass.
 */
fun InlineCarouselView.scrollToCard(index: Int) {
    // getIdentifier returns 0 when the name does not exist, so no view is searched for in that
    // case.
    val id = resources.getIdentifier(RECYCLER_VIEW_ID_NAME, RES_TYPE_ID, context.packageName)
    val recyclerView: RecyclerView? = if (id != 0) findViewById<RecyclerView>(id) else null
    val layoutManager = recyclerView?.layoutManager as? LinearLayoutManager

    if (recyclerView == null || layoutManager == null) {
        Log.w(TAG, "Cannot scroll vertical carousel to card $index — inner RecyclerView not resolved")
        return
    }

    // Runs against the same RecyclerView in both branches, with the listener passing it back as v.
    fun scroll(view: View) {
        val offset = InlineCarouselScrollGeometry.centeredOffset(
            viewportWidthPx = view.width,
            cardWidthPx = view.resolveCardWidthPx(),
            startPaddingPx = view.paddingStart
        )
        layoutManager.scrollToPositionWithOffset(index, offset)
    }

    // Width and padding are only valid after layout; before that, or with a layout pending, the
    // scroll waits for the next pass.
    if (recyclerView.isLaidOut && !recyclerView.isLayoutRequested) {
        scroll(recyclerView)
    } else {
        recyclerView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View, left: Int, top: Int, right: Int, bottom: Int,
                oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
            ) {
                // Removed before scrolling so the jump happens once, not on every later layout
                // change.
                v.removeOnLayoutChangeListener(this)
                scroll(v)
            }
        })
    }
}

/**
 * Card width in px used for the centering offset, from the SDK dimension
 * `vvs_card_width`. Uniform DP fallback when the name does not resolve.
 */
private fun View.resolveCardWidthPx(): Int {
    val id = resources.getIdentifier(CARD_WIDTH_DIMEN_NAME, RES_TYPE_DIMEN, context.packageName)
    // getDimensionPixelSize rounds the dimension to whole pixels.
    val resolved = if (id != 0) resources.getDimensionPixelSize(id) else null
    if (resolved == null) {
        Log.w(TAG, "Card width dimen not resolved — falling back to ${InlineCarouselScrollGeometry.FALLBACK_CARD_WIDTH_DP} dp")
    }
    return InlineCarouselScrollGeometry.cardWidthPx(resolved, resources.displayMetrics.density)
}

private const val TAG: String = "InlineCarouselScroller"

/** Resource name of the SDK's inner RecyclerView. */
private const val RECYCLER_VIEW_ID_NAME: String = "inlineRecyclerView"
private const val RES_TYPE_ID: String = "id"

/** Card-width resource name of the SDK. */
private const val CARD_WIDTH_DIMEN_NAME: String = "vvs_card_width"
private const val RES_TYPE_DIMEN: String = "dimen"
