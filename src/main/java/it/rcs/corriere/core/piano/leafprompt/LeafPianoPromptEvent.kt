package it.rcs.corriere.core.piano.leafprompt

/**
 * Eventi della prompt-card del leaf.
 */
sealed interface LeafPianoPromptEvent {
    /**
     * Carries no payload; as a data object, every Initialize is equal, so repeated sends cannot be
     * told apart.
     */
    data object Initialize : LeafPianoPromptEvent

    /** Cambio di visibilita' della pagina del leaf. */
    data class VisibilityChanged(val isCurrentPage: Boolean) : LeafPianoPromptEvent

    /** L'utente ha effettuato login/logout. */
    data object RefreshOnAuthChange : LeafPianoPromptEvent

    /** L'utente ha chiuso la prompt-card. */
    data object DismissManina : LeafPianoPromptEvent
}
