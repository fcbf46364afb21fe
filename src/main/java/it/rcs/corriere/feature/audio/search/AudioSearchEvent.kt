package it.rcs.corriere.feature.audio.search

/**
 * Eventi della schermata di ricerca audio.
 */
sealed interface AudioSearchEvent {

    /** Inizializzazione della schermata. */
    data object Initialize : AudioSearchEvent

    /** Chiusura della foglia di dettaglio. */
    data object LeafClosed : AudioSearchEvent

    /** Uscita dalla schermata. */
    data object SurfaceLeft : AudioSearchEvent

    /** Pressione del tasto indietro. */
    data object BackPressed : AudioSearchEvent

    /** Reset della query. */
    data object ClearClicked : AudioSearchEvent

    /** Cancellazione di tutti i recenti. */
    data object ClearRecents : AudioSearchEvent

    /** Riprova dopo un errore. */
    data object Retry : AudioSearchEvent

    /** Tap su una riga. */
    data class TapRow(val id: String) : AudioSearchEvent

    /** Tap sul bottone Play di una riga. */
    data class TapPlay(val id: String) : AudioSearchEvent

    /** Tap sul menu azioni di una riga. */
    data class TapMore(val id: String) : AudioSearchEvent

    /** Tap su una riga dei recenti. */
    data class TapRecentRow(val id: String) : AudioSearchEvent

    /** Rimozione di un elemento dai recenti. */
    data class RemoveRecent(val id: String) : AudioSearchEvent

    /** Tap sul play di una riga dei recenti. */
    data class TapRecentPlay(val id: String) : AudioSearchEvent

    /** Modifica del testo della query. */
    data class QueryChanged(val text: String) : AudioSearchEvent

    /** Invio della ricerca. */
    data object SubmitQuery : AudioSearchEvent

    /** Cambio di focus sulla barra di ricerca. */
    data class SearchFocusChanged(val focused: Boolean) : AudioSearchEvent

    // Eventi del menu Azioni --------------------------------

    data object MenuDismiss : AudioSearchEvent
    /**
     * Unlike TapMore, this and the other menu events carry no row id, so the row they apply to is
     * not part of the event itself.
     */
    data object MenuToggleSave : AudioSearchEvent
    /**
     * Takes no argument, like MenuToggleSave, so the same event is sent whichever row's menu was
     * opened.
     */
    data object MenuShare : AudioSearchEvent
}
