/*
 * Serves as a one-argument semantics block: it hands the possibly null SemanticsPropertyReceiver,
 * together with the stored text, to ContentDescriptionSemantics.
 */
package it.rcs.corriere.core.designsystem.components.audio.player

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

class CorriereExpandedPlayerLambda16(
    val text: String,
) : Function1<SemanticsPropertyReceiver?, Unit> {
    override fun invoke(receiver: SemanticsPropertyReceiver?) {
        ContentDescriptionSemantics(text, receiver)
    }
}
