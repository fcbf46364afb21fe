package it.rcs.corriere.feature.giochi

import it.rcs.corriere.core.common.webview.bridge.BridgeInboundEvent

/**
 * Eventi della schermata giochi.
 */
sealed interface GiochiEvent {
    /**
     * Avvia l'inizializzazione, con un URL del portale giochi opzionale.
     */
    data class Initialize(
        val targetGiochiUrl: String? = null,
    ) : GiochiEvent

    /**
     * L'utente ha cliccato sull'icona profilo.
     */
    data object ProfileClicked : GiochiEvent

    /**
     * Evento bridge JS ricevuto dalla WebView.
     */
    data class OnBridgeEvent(val event: BridgeInboundEvent) : GiochiEvent

    /**
     * Cambio dell'URL caricato nella WebView.
     */
    data class OnUrlChanged(val url: String) : GiochiEvent

    /**
     * Inizio caricamento di una pagina nella WebView.
     */
    data class OnPageStarted(val url: String) : GiochiEvent

    /**
     * Fine caricamento di una pagina nella WebView.
     */
    data class OnPageFinished(val url: String) : GiochiEvent

    /**
     * Errore di caricamento della pagina WebView.
     */
    data class OnPageError(
        val errorCode: Int,
        val description: String,
    ) : GiochiEvent

    /** Crash del processo renderer WebView. */
    data object OnRendererCrash : GiochiEvent

    /**
     * Retry manuale.
     */
    data object OnRetry : GiochiEvent
}
