/*
 * Has the same captured fields and argument order as ImageZoomDialogCaptionLambda0 but forwards to
 * imageZoomDialogCaptionLambda2, so the two differ only in the function they call.
 */
package it.rcs.corriere.core.designsystem.components.editorial.article

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composer

class ImageZoomDialogCaptionLambda2(
    private val scope: BoxScope,
    private val caption: String,
    private val changed: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        imageZoomDialogCaptionLambda2(
            scope,
            caption,
            changed,
            p1,
            p2
        )
    }
}
