/*
 * Captures a BoxScope, a caption and an Int; invoking it with a Composer and an Int forwards all
 * five values, captured ones first, to imageZoomDialogCaptionLambda0.
 */
package it.rcs.corriere.core.designsystem.components.editorial.article

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composer

class ImageZoomDialogCaptionLambda0(
    private val scope: BoxScope,
    private val caption: String,
    private val changed: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        imageZoomDialogCaptionLambda0(
            scope,
            caption,
            changed,
            p1,
            p2
        )
    }
}
