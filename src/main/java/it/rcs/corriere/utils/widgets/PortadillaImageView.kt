package it.rcs.corriere.utils.widgets

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * The image of a list item. [setOtherScaleType] picks how the photo fills the view: 1 (portrait
 * photos) crops it keeping its top, where faces usually are; 2 (square and landscape photos)
 * crops it around its centre.
 */
open class PortadillaImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private var topCrop = false

    fun setOtherScaleType(type: Int) {
        topCrop = type == SCALE_TYPE_TOP_CROP
        if (topCrop) {
            scaleType = ScaleType.MATRIX
            applyTopCrop()
        } else {
            scaleType = ScaleType.CENTER_CROP
        }
    }

    override fun setFrame(l: Int, t: Int, r: Int, b: Int): Boolean {
        val changed = super.setFrame(l, t, r, b)
        if (topCrop) applyTopCrop()
        return changed
    }

    /** Scales the image to cover the view and aligns its top edge with the view's. */
    private fun applyTopCrop() {
        val image = drawable ?: return
        val viewWidth = width - paddingLeft - paddingRight
        val viewHeight = height - paddingTop - paddingBottom
        val imageWidth = image.intrinsicWidth
        val imageHeight = image.intrinsicHeight
        if (viewWidth <= 0 || viewHeight <= 0 || imageWidth <= 0 || imageHeight <= 0) return
        val scale = maxOf(viewWidth.toFloat() / imageWidth, viewHeight.toFloat() / imageHeight)
        val matrix = Matrix()
        matrix.setScale(scale, scale)
        matrix.postTranslate((viewWidth - imageWidth * scale) / 2f, 0f)
        imageMatrix = matrix
    }

    companion object {
        const val SCALE_TYPE_TOP_CROP = 1
        const val SCALE_TYPE_CENTER_CROP = 2
    }
}
