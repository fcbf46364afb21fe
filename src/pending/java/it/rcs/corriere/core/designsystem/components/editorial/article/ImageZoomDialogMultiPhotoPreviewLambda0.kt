/*
 * Holds one Int; each call hands it plus the Composer and Int to
 * imageZoomDialogMultiPhotoPreviewLambda0.
 */
package it.rcs.corriere.core.designsystem.components.editorial.article

import androidx.compose.runtime.Composer

class ImageZoomDialogMultiPhotoPreviewLambda0(
    private val changed: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        imageZoomDialogMultiPhotoPreviewLambda0(
            changed,
            p1,
            p2
        )
    }
}
