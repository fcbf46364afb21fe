/*
 * Holds one Int and, when invoked with a Composer and an Int, passes all three in order to
 * imageZoomDialogBlankUrlPreviewLambda0.
 */
package it.rcs.corriere.core.designsystem.components.editorial.article

import androidx.compose.runtime.Composer

class ImageZoomDialogBlankUrlPreviewLambda0(
    private val changed: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        imageZoomDialogBlankUrlPreviewLambda0(
            changed,
            p1,
            p2
        )
    }
}
