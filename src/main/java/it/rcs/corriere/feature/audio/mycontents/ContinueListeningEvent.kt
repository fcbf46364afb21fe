package it.rcs.corriere.feature.audio.mycontents

/**
 * Eventi gestiti dalla schermata Continua ad ascoltare.
 */
sealed interface ContinueListeningEvent {
    /** Carica la lista dei contenuti in riascolto. */
    data object Load : ContinueListeningEvent

    /** Play del contenuto. */
    data class OnPlayClick(val itemId: String) : ContinueListeningEvent

    /** Navigazione al dettaglio. */
    data class OnCardClick(val itemId: String) : ContinueListeningEvent

    /** Condivisione dell'articolo. */
    data class OnShareClick(val itemId: String) : ContinueListeningEvent

    /** Toggle salvataggio. */
    data class OnToggleSaveClick(val itemId: String) : ContinueListeningEvent
}
