/*
 * Loading placeholder for a card. It draws a rounded rectangle in the card background colour at
 * low alpha, with a diagonal white gradient band over it that sweeps left to right every two
 * seconds. The animator runs only while the view is attached to a window. Each frame updates the
 * phase, rebuilds the gradient shader and invalidates the view. The view always measures itself to
 * the card dimension resources.
 */
package com.dailymotion.vvstory.ui.card

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.core.content.ContextCompat
import com.dailymotion.vvstory.R

class CardPreloaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // Card background colour at 20% alpha
        val base = ContextCompat.getColor(context, R.color.vvs_card_bg)
        // Alpha 0x33 is 51/255, about 20%. The RGB channels are copied from the resource colour.
        color = Color.argb(0x33, Color.red(base), Color.green(base), Color.blue(base))
    }

    private val shimmerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }

    /**
     * Set in onSizeChanged and used both as the drawing bounds and as the size the gradient is
     * computed from.
     */
    private val rectF = RectF()
    private var shimmerAnimator: ValueAnimator? = null
    private var shimmerPhase = 0f

    /** Corner radius in pixels. */
    private val cornerRadius = resources.getDimension(R.dimen.vvs_card_radius)

    /** Card dimensions in pixels — same as the parent card. */
    private val cardWidth = resources.getDimension(R.dimen.vvs_card_width)
    private val cardHeight = resources.getDimension(R.dimen.vvs_card_height)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The parent's measure specs are ignored, so the view is always exactly card-sized.
        setMeasuredDimension(cardWidth.toInt(), cardHeight.toInt())
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        rectF.set(0f, 0f, w.toFloat(), h.toFloat())
        // The gradient uses absolute pixel coordinates, so it must be rebuilt when the size
        // changes.
        updateShimmerGradient()
    }

    override fun onDraw(canvas: Canvas) {
        // The background is drawn first so the shimmer band is painted on top of it.
        super.onDraw(canvas)
        // Background with rounded corners
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, backgroundPaint)
        // Shimmer sweep
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, shimmerPaint)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startShimmerAnimation()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopShimmerAnimation()
    }

    private fun startShimmerAnimation() {
        // Cancelling first keeps a repeated attach from leaving two animators updating the same
        // phase.
        shimmerAnimator?.cancel()
        shimmerAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 2000L
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            interpolator = LinearInterpolator()
            addUpdateListener { animator ->
                shimmerPhase = animator.animatedValue as Float
                updateShimmerGradient()
                invalidate()
            }
            start()
        }
    }

    private fun stopShimmerAnimation() {
        shimmerAnimator?.cancel()
        shimmerAnimator = null
    }

    private fun updateShimmerGradient() {
        val width = rectF.width()
        val height = rectF.height()
        // Before layout rectF is empty, so no shader is built and the rectangles drawn have no
        // area.
        if (width == 0f || height == 0f) return

        // Shimmer travels from left to right, then repeats
        val shimmerWidth = width * 2.5f
        // For example, with width 100 the band is 250 wide, and startX moves from -100 at phase 0
        // to 150 at phase 1. The 40% white peak at the midpoint therefore travels from about 25 to
        // 275 px, past the right edge, before restarting.
        val startX = -width + shimmerPhase * shimmerWidth

        // The band runs diagonally from top-left to bottom-right. Outside stops 0.3 and 0.7 the
        // CLAMP mode keeps it transparent.
        shimmerPaint.shader = LinearGradient(
            startX, 0f,
            startX + shimmerWidth, height,
            intArrayOf(
                Color.TRANSPARENT,
                Color.argb(0x66, 0xFF, 0xFF, 0xFF), // 40% white
                Color.TRANSPARENT,
            ),
            floatArrayOf(0.3f, 0.5f, 0.7f),
            Shader.TileMode.CLAMP,
        )
    }
}
