/*
 * Keeps one Int and forwards it, followed by the Composer and Int, to
 * imageZoomDialogLightPreviewLambda0.
 */
package it.rcs.corriere.core.designsystem.components.editorial.article

import androidx.compose.runtime.Composer

class ImageZoomDialogLightPreviewLambda0(
    private val changed: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        imageZoomDialogLightPreviewLambda0(
            changed,
            p1,
            p2
        )
    }
}
