package it.rcs.corriere.core.designsystem.components.editorial

/**
 * Stato del footer mostrato a fondo della lista editoriale.
 */
sealed interface FeedListFooterState {
    /** Footer nascosto. */
    data object Hidden : FeedListFooterState

    /** Caricamento della pagina successiva in corso. */
    data object Loading : FeedListFooterState
}
