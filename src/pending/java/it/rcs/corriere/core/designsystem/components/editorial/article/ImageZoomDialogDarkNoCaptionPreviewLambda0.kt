/*
 * Stores one Int and, on each invocation, passes it with the received Composer and Int to
 * imageZoomDialogDarkNoCaptionPreviewLambda0.
 */
package it.rcs.corriere.core.designsystem.components.editorial.article

import androidx.compose.runtime.Composer

class ImageZoomDialogDarkNoCaptionPreviewLambda0(
    private val changed: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        imageZoomDialogDarkNoCaptionPreviewLambda0(
            changed,
            p1,
            p2
        )
    }
}
