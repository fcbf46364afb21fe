/*
 * Lets a content description be applied as a one-argument function on a SemanticsPropertyReceiver
 * by passing the string and the receiver to imageZoomDialogContentDescriptionLambda.
 */
package it.rcs.corriere.core.designsystem.components.editorial.article

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

class ImageZoomDialogContentDescriptionLambda(
    private val contentDescription: String
) : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(p1: SemanticsPropertyReceiver) {
        imageZoomDialogContentDescriptionLambda(
            contentDescription,
            p1
        )
    }
}
