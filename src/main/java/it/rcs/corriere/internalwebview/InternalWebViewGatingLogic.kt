package it.rcs.corriere.internalwebview

/**
 * Pure mode checks holding no state; NONE turns every gating feature off.
 */
object InternalWebViewGatingLogic {

    /** La categorizzazione viene letta solo per editoriale e modale generica. */
    fun readsCategorization(mode: WebViewGatingMode): Boolean = when (mode) {
        // Modes not listed here, including any added later, fall into else and read nothing.
        WebViewGatingMode.EDITORIAL,
        WebViewGatingMode.MODAL_GENERIC -> true
        else -> false
    }

    /**
     * Overlay di caricamento sopra la webview: solo in modalità editoriale, senza errori e se
     * l'utente non ha già accesso premium, finché il tier non è risolto o mentre il wall è visibile.
     */
    fun showsGateLoadingOverlay(
        mode: WebViewGatingMode,
        isTierResolved: Boolean,
        wallVisible: Boolean,
        hasError: Boolean,
        isUserEntitledPremium: Boolean
    ): Boolean =
        mode == WebViewGatingMode.EDITORIAL &&
            !hasError &&
            !isUserEntitledPremium &&
            (!isTierResolved || wallVisible)

    /** Parametri di app mode abilitati solo per editoriale e modale generica. */
    fun appModeParamsEnabled(mode: WebViewGatingMode): Boolean = when (mode) {
        // Same set of modes as readsCategorization, but a separate switch.
        WebViewGatingMode.EDITORIAL,
        WebViewGatingMode.MODAL_GENERIC -> true
        else -> false
    }

    /** Decorazione delle navigazioni in-place: solo editoriale. */
    fun decoratesInPlaceNavigations(mode: WebViewGatingMode): Boolean =
        mode == WebViewGatingMode.EDITORIAL
}
