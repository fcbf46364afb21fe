/*
 * Draws and measures text with a given Typeface object, applying the same change in both passes so
 * measured widths match what is drawn. Both overrides go through one helper, which fakes any bold
 * or italic the old face had but the new one lacks and then installs the new face.
 */
package it.rcs.corriere.utils

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TypefaceSpan

class CustomTypefaceSpan(family: String?, private val newType: Typeface) : TypefaceSpan(family) {

    override fun updateDrawState(ds: TextPaint) {
        applyCustomTypeFace(ds, newType)
    }

    override fun updateMeasureState(paint: TextPaint) {
        applyCustomTypeFace(paint, newType)
    }

    companion object {
        private fun applyCustomTypeFace(paint: Paint, tf: Typeface) {
            // A paint with no typeface counts as style 0, so nothing is faked.
            val oldStyle = paint.typeface?.style ?: 0
            // Styles the old typeface had but the new one lacks are faked on the paint
            val fake = oldStyle and tf.style.inv()

            // For example, an old style of BOLD_ITALIC (3) and a new face that is BOLD (1) give 3
            // and not-1 = 2, so only italic is faked.
            if (fake and Typeface.BOLD != 0) {
                paint.isFakeBoldText = true
            }

            if (fake and Typeface.ITALIC != 0) {
                // A negative skew slants glyphs to the right to imitate italic.
                paint.textSkewX = -0.25f
            }

            // The face is set last because the old style has to be read before it is replaced.
            paint.typeface = tf
        }
    }

}
