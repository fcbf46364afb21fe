package it.rcs.corriere.core.piano.pagebanner

/**
 * Eventi accettati dal [PageBannerViewModel].
 */
sealed interface PageBannerEvent {
    /** Avvia il caricamento del banner. */
    data object Initialize : PageBannerEvent

    /** Refresh dopo un cambio dello stato di autenticazione. */
    data object RefreshOnAuthChange : PageBannerEvent

    /** L'utente ha chiuso il banner per la sessione corrente. */
    data object DismissForSession : PageBannerEvent
}
