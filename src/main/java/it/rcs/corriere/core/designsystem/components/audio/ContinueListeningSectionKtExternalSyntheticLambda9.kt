package it.rcs.corriere.core.designsystem.components.audio

import it.rcs.corriere.core.designsystem.components.audio.model.ContinueListeningCardUi

/**
 * Binds one card to a card callback, giving an action that takes no arguments, with the card fixed
 * at construction.
 */
class ContinueListeningSectionKtExternalSyntheticLambda9(
    val function: (ContinueListeningCardUi) -> Unit,
    val ui: ContinueListeningCardUi,
) : () -> Unit {

    // Hands the captured card to the captured callback.
    override fun invoke() {
        function(ui)
    }
}
