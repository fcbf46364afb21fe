/*
 * Shows a text cut to limitedMaxLines lines that ends in a colored "… action" marker. A click
 * animates the view's height between that collapsed form and the full originalText. Every setter,
 * and every width change seen in onMeasure, goes through updateCollapsedDisplayedText. That method
 * lays out originalText with StaticLayout and builds collapsedDisplayedText through
 * resolveDisplayedText and maybeRemoveEndingCharacters. Nothing is built until a positive text
 * width is known, so values set in init only take effect at the first measure.
 */
package it.rcs.corriere.utils.widgets

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.TypedArray
import android.os.Build
import android.text.DynamicLayout
import android.text.Layout
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.StaticLayout
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import it.rcs.corriere.main.R
import kotlin.math.abs

class ExpandableTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Single-line layout of expandActionSpannable at the current width. Its first line's width is
     * the space resolveDisplayedText reserves, and its text is what gets spliced into the
     * collapsed text.
     */
    private var expandActionStaticLayout: StaticLayout? = null
    /**
     * Text width used by the last rebuild in onMeasure. It starts at 0, so the first positive
     * measure always triggers a rebuild.
     */
    private var oldTextWidth = 0
    var originalText: String = ""
        set(value) {
            field = value
            // Reuses the existing action layout, since only the body text changed.
            updateCollapsedDisplayedText(invalidateExpandActionLayout = false)
        }
    private var expandAction: String = ""
    private var limitedMaxLines = 3
    /**
     * Holds ELLIPSIS, a space, then expandAction; color and underline start after the ellipsis, so
     * the ellipsis keeps the normal text color.
     */
    private var expandActionSpannable: SpannableString = SpannableString("")
    var expandActionColor: Int = ContextCompat.getColor(context, android.R.color.holo_blue_light)
        set(value) {
            field = value
            // Adds a new color span over everything after the ellipsis without rebuilding the
            // spannable, then rebuilds the action layout because its spans changed.
            expandActionSpannable.setSpan(
                ForegroundColorSpan(
                    value
                ),
                ELLIPSIS.toString().length,
                expandActionSpannable.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            updateCollapsedDisplayedText(invalidateExpandActionLayout = true)
        }

    /**
     * Starts true and is flipped by toggle, either directly or from the animation start listener.
     */
    var collapsed = true
        private set
    /**
     * Null until the first update with a positive width, and the originalText string itself when
     * the whole text fits.
     */
    private var collapsedDisplayedText: CharSequence? = null

    val expanded get() = !collapsed
    private var animator: Animator? = null

    init {
        ellipsize = TextUtils.TruncateAt.END

        val array: TypedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.ExpandableTextView
        )

        array.run {
            // Order matters: the spannable is first built with the default color, then the
            // attribute color span is laid over it. Each call here returns early because no width
            // has been measured yet.
            setExpandAction(getString(R.styleable.ExpandableTextView_etv_expandAction) ?: expandAction)
            expandActionColor =
                array.getColor(R.styleable.ExpandableTextView_etv_expandActionColor, expandActionColor)
            originalText = getString(R.styleable.ExpandableTextView_etv_text) ?: originalText
            setLimitedMaxLines(
                array.getInt(R.styleable.ExpandableTextView_etv_maxCollapsedLines, limitedMaxLines)
            )
        }

        check(maxLines == -1 || limitedMaxLines <= maxLines) {
            """
				maxLines ($maxLines) must be greater than or equal to limitedMaxLines ($limitedMaxLines). 
				maxLines can be -1 if there is no upper limit for lineCount.
				""".trimIndent()
        }

        array.recycle()

        setOnClickListener { toggle() }
    }

    private fun setExpandAction(value: String) {
        expandAction = value

        val ellipsisLength = ELLIPSIS.toString().length
        expandActionSpannable = SpannableString("$ELLIPSIS $value").apply {
            setSpan(
                ForegroundColorSpan(expandActionColor),
                ellipsisLength,
                length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            val underlineSpan = UnderlineSpan()

            // The search results are shifted past the ellipsis and the space so they index into
            // the spannable. For "(more)" the spannable is "… (more)", so '(' maps to 2, ')' maps
            // to 7, and the underline covers 3 to 7. With neither parenthesis, both indices become
            // 1 and the check below skips the underline.
            val startIndex = value.indexOfFirst { it == '(' } + ellipsisLength + 1
            val endIndex = value.indexOfLast { it == ')' } + ellipsisLength + 1

            // Underline only when the range is valid
            if (endIndex > startIndex) {
                setSpan(
                    underlineSpan, startIndex + 1, endIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
            }
        }

        updateCollapsedDisplayedText(invalidateExpandActionLayout = true)
    }

    /** Limited number of lines for collapsed text. */
    private fun setLimitedMaxLines(value: Int) {
        // Collapsed lines may not exceed the TextView's maxLines, where -1 means no limit.
        check(maxLines == -1 || value <= maxLines) {
            """
				maxLines ($maxLines) must be greater than or equal to limitedMaxLines ($value). 
				maxLines can be -1 if there is no upper limit for lineCount.
				""".trimIndent()
        }

        limitedMaxLines = value
        updateCollapsedDisplayedText(invalidateExpandActionLayout = false)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val availableWidth = MeasureSpec.getSize(widthMeasureSpec) -
                compoundPaddingStart - compoundPaddingEnd
        // Rebuilds only on a real width change with no toggle animation running, since a rebuild
        // sets text and would overwrite the text the animation listeners manage.
        val measuredByLayoutSizeChange =
            availableWidth != oldTextWidth && (animator == null || !animator!!.isRunning)

        if (measuredByLayoutSizeChange) {
            oldTextWidth = availableWidth
            // Runs before super.onMeasure so that the rebuilt text is the one measured.
            updateCollapsedDisplayedText(
                invalidateExpandActionLayout = true,
                textWidth = availableWidth
            )
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun setMaxLines(maxLines: Int) {
        check(maxLines == -1 || limitedMaxLines <= maxLines) {
            """
				maxLines ($maxLines) must be greater than or equal to limitedMaxLines ($limitedMaxLines). 
				maxLines can be -1 if there is no upper limit for lineCount.
				""".trimIndent()
        }

        super.setMaxLines(maxLines)
        updateCollapsedDisplayedText(invalidateExpandActionLayout = false)
    }

    override fun onDetachedFromWindow() {
        // Cancelling runs the animator's end listener, which restores the final text and
        // WRAP_CONTENT height.
        animator?.cancel()
        super.onDetachedFromWindow()
    }

    override fun setEllipsize(where: TextUtils.TruncateAt?) {
        // Any requested mode is replaced with END.
        super.setEllipsize(TextUtils.TruncateAt.END)
    }

    fun toggle() {
        // When the whole text fits there is nothing to animate, so only the state flips.
        if (originalText == collapsedDisplayedText) {
            collapsed = !collapsed
            return
        }

        // Captured before the text swap, because the animation starts from this height.
        val height = height
        // Temporarily shows the target text and measures it at the current exact width with
        // unbounded height to learn the end height.
        text = if (collapsed) originalText else collapsedDisplayedText

        measure(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.UNSPECIFIED)
        )

        val targetHeight = measuredHeight
        // Cancelling fires the previous animator's end listener before the new one starts.
        animator?.cancel()

        // Two milliseconds per pixel of change, capped. Going from 100 to 220 px takes 240 ms;
        // going from 100 to 400 px would take 600 ms and is cut to 300.
        val duration = (2L * abs(targetHeight - height)).coerceAtMost(MAX_ANIMATION_DURATION)

        ValueAnimator.ofInt(height, targetHeight).apply {
            interpolator = FastOutSlowInInterpolator()
            this.duration = duration
            addUpdateListener {
                layoutParams = layoutParams.apply { this.height = it.animatedValue as Int }
            }

            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)

                    collapsed = !collapsed
                    // The full text stays shown while the height changes, so collapsing clips the
                    // text instead of swapping it early.
                    text = originalText
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)

                    // Shows the final text for the new state and hands the height back to wrap
                    // content.
                    text = if (collapsed) collapsedDisplayedText else originalText
                    layoutParams = layoutParams.apply { this.height = ViewGroup.LayoutParams.WRAP_CONTENT }
                }
            })

            start()

            // Kept so that a later toggle, onMeasure or detach can check or cancel it.
            animator = this
        }
    }

    private fun resolveDisplayedText(staticLayout: StaticLayout): CharSequence {
        // If the layout's text reads the same as originalText, nothing was cut and originalText is
        // returned as is.
        return staticLayout.takeIf { it.text.toString() != originalText }
            ?.run {
                // The summed line widths act as one horizontal budget for the collapsed lines.
                // Three lines of 300, 290 and 280 px give 870, and an action 90 px wide leaves 780
                // px for the single-line ellipsized body.
                val totalTextWidth = (0 until lineCount).fold(0) { acc, lineIndex ->
                    acc + getLineWidth(lineIndex).toInt()
                }

                val availableSpace = totalTextWidth - expandActionStaticLayout!!.getLineWidth(0)

                val temp = TextUtils.ellipsize(
                    originalText,
                    paint,
                    availableSpace,
                    TextUtils.TruncateAt.END
                )

                val endIndex = temp.indexOf(ELLIPSIS)

                when {
                    // No part of the body fits beside the action, so the action text is shown
                    // alone.
                    temp == "" -> {
                        expandActionStaticLayout!!.text
                    }
                    // No ellipsis means the whole body fits the budget, so the layout's own text
                    // is used.
                    endIndex == -1 -> {
                        this.text
                    }
                    else -> {
                        // The single ellipsis is replaced by the action text, which carries its
                        // own leading ellipsis.
                        val sb = SpannableStringBuilder()
                            .append(temp)
                            .replace(
                                endIndex,
                                endIndex + 1,
                                expandActionStaticLayout!!.text
                            )

                        // Word wrapping can still push the result past limitedMaxLines, because
                        // the budget ignored line breaks.
                        maybeRemoveEndingCharacters(this, sb)
                    }
                }
            }
            ?: originalText
    }

    // Deletes characters before the expand action until the text fits in limitedMaxLines.
    private fun maybeRemoveEndingCharacters(
        staticLayout: StaticLayout,
        span: SpannableStringBuilder
    ): SpannableStringBuilder {
        // A DynamicLayout follows edits to span, so lineCount below reflects each deletion.
        val layout = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            DynamicLayout.Builder.obtain(span, paint, staticLayout.width)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setIncludePad(false)
                .setLineSpacing(lineSpacingExtra, lineSpacingMultiplier)
                .build()
        } else {
            DynamicLayout(
                span,
                span,
                paint,
                staticLayout.width,
                Layout.Alignment.ALIGN_NORMAL,
                lineSpacingMultiplier,
                lineSpacingExtra,
                false
            )
        }

        // Starts just before the action and walks backward. Each deletion shifts the action left,
        // so index i always names the character next to it. If the action text is not found, the
        // range is empty.
        for (i in span.indexOf(expandActionStaticLayout!!.text.toString()) - 1 downTo 0) {
            if (layout.lineCount > limitedMaxLines) {
                span.delete(i, i + 1)
            } else {
                break
            }
        }

        return span
    }

    private fun updateCollapsedDisplayedText(invalidateExpandActionLayout: Boolean, textWidth: Int = measuredWidth - compoundPaddingStart - compoundPaddingEnd) {
        // Before the first measure the width is zero or negative, so nothing is built.
        if (textWidth <= 0) {
            return
        }

        val staticLayout =
            getStaticLayout(
                targetMaxLines = limitedMaxLines,
                text = originalText,
                textWidth = textWidth
            )

        // The action layout is rebuilt only when its text, color or width changed;
        // resolveDisplayedText relies on one built by an earlier call, as onMeasure does.
        if (invalidateExpandActionLayout) {
            expandActionStaticLayout = getStaticLayout(
                targetMaxLines = 1,
                text = expandActionSpannable,
                textWidth = textWidth
            )
        }

        collapsedDisplayedText = resolveDisplayedText(staticLayout)
        text = if (collapsed) { collapsedDisplayedText } else { originalText }
    }

    private fun getStaticLayout(targetMaxLines: Int, text: CharSequence, textWidth: Int): StaticLayout {
        // Lines beyond targetMaxLines are cut with an END ellipsis.
        return StaticLayout.Builder
            .obtain(
                text,
                0,
                text.length,
                paint,
                textWidth.coerceAtLeast(0)
            )
            .setIncludePad(false)
            .setEllipsize(TextUtils.TruncateAt.END)
            .setMaxLines(targetMaxLines)
            .setLineSpacing(lineSpacingExtra, lineSpacingMultiplier)
            .build()
    }
}

private const val ELLIPSIS = '\u2026'
/**
 * Upper bound, in milliseconds, for the toggle animation.
 */
private const val MAX_ANIMATION_DURATION = 300L
