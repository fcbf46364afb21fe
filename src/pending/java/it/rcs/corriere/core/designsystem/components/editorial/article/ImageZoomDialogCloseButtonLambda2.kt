/*
 * Captures a BoxScope, the onDismiss callback and an Int; invoking it with a Composer and an Int
 * hands all five, in declaration order, to imageZoomDialogCloseButtonLambda2, so onDismiss reaches
 * that function as captured.
 */
package it.rcs.corriere.core.designsystem.components.editorial.article

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composer

class ImageZoomDialogCloseButtonLambda2(
    private val scope: BoxScope,
    private val onDismiss: () -> Unit,
    private val changed: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        imageZoomDialogCloseButtonLambda2(
            scope,
            onDismiss,
            changed,
            p1,
            p2
        )
    }
}
