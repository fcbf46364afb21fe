package it.rcs.corriere.core.piano.pagebanner

import it.rcs.corriere.core.piano.template.BasePianoEffect

/**
 * Side-effects emessi dal [PageBannerViewModel] verso l'UI: apertura WebView
 * interna o browser esterno, vetrine, purchase, standalone auth, dismiss
 * sessione.
 */
sealed interface PageBannerEffect : BasePianoEffect {
    /** Apre una pagina interna in-app. */
    data class OpenInternalWebView(val url: String) : PageBannerEffect

    /** Apre una pagina esterna: tipicamente browser di sistema. */
    data class OpenExternalUrl(val url: String) : PageBannerEffect

    /** Apre una vetrina con il tag passato. */
    data class OpenVetrina(val tag: String) : PageBannerEffect

    /** Avvia un acquisto sul prodotto indicato. */
    data class StartPurchase(
        val productId: String,
        val isChangeOffer: Boolean,
    ) : PageBannerEffect

    /** Apre la UI standalone di auth (login). */
    data object OpenStandaloneAuth : PageBannerEffect

    /** Il banner è stato chiuso per la sessione corrente. */
    data object DismissedForSession : PageBannerEffect
}
