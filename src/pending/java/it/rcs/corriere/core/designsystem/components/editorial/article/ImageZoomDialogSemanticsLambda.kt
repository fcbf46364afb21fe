/*
 * Holds no state; invoking it on a SemanticsPropertyReceiver passes that receiver to
 * imageZoomDialogSemanticsLambda.
 */
package it.rcs.corriere.core.designsystem.components.editorial.article

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

class ImageZoomDialogSemanticsLambda : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(p1: SemanticsPropertyReceiver) {
        imageZoomDialogSemanticsLambda(p1)
    }
}
