/*
 * Glide transformation that paints the source into a pooled bitmap of the same size as a rounded
 * rectangle inset by the margin, then strokes a rounded border along the outer edge. equals,
 * hashCode and the disk cache key all depend on the same four settings, so transformations with
 * equal settings share cached results.
 */
package it.rcs.corriere.utils.widgets

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * Glide transformation that draws the image with rounded corners of [radius] pixels, inset by
 * [margin] pixels, inside a border [borderWidth] pixels wide of colour [borderColor] ("#RRGGBB").
 */
class RoundedCornersTransformation(
    context: Context,
    private val radius: Int,
    private val margin: Int,
    private val borderColor: String,
    private val borderWidth: Int
) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val width = toTransform.width
        val height = toTransform.height
        // The result keeps the source's size and ignores outWidth and outHeight. It comes from
        // Glide's pool, so it may be a reused bitmap.
        val result = pool.get(width, height, Bitmap.Config.ARGB_8888)
        // Marked as having alpha so the area outside the rounded shape stays transparent.
        result.setHasAlpha(true)
        val canvas = Canvas(result)

        val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            // parseColor throws IllegalArgumentException if borderColor is not a colour string it
            // accepts.
            color = Color.parseColor(borderColor)
            style = Paint.Style.STROKE
            strokeWidth = borderWidth.toFloat()
        }
        val imagePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        }
        val inset = margin.toFloat()
        // The image is drawn only inside the margin: with margin 4 on a 100x80 bitmap it covers 4
        // to 96 across and 4 to 76 down.
        val imageRect = RectF(inset, inset, width - inset, height - inset)
        canvas.drawRoundRect(imageRect, radius.toFloat(), radius.toFloat(), imagePaint)
        if (borderWidth > 0) {
            // A stroke is centred on its path, so a rect inset by half the width keeps the whole
            // border inside the bitmap. A width of 6 gives an inset of 3.
            val half = borderWidth / 2f
            val borderRect = RectF(half, half, width - half, height - half)
            canvas.drawRoundRect(borderRect, radius.toFloat(), radius.toFloat(), borderPaint)
        }
        return result
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // Glide keys cached results with these bytes, so the class ID and all four settings go in.
        messageDigest.update("$ID$radius$margin$borderColor$borderWidth".toByteArray(CHARSET))
    }

    override fun equals(other: Any?): Boolean =
        other is RoundedCornersTransformation && other.radius == radius && other.margin == margin &&
            other.borderColor == borderColor && other.borderWidth == borderWidth

    /**
     * Uses the same string as the cache key, so transformations that are equal also hash alike.
     */
    override fun hashCode(): Int = "$ID$radius$margin$borderColor$borderWidth".hashCode()

    private companion object {
        const val ID = "it.rcs.corriere.utils.widgets.RoundedCornersTransformation"
    }
}
