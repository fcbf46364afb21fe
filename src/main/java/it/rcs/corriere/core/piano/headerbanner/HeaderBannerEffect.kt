package it.rcs.corriere.core.piano.headerbanner

import it.rcs.corriere.core.piano.template.BasePianoEffect

/**
 * Side effect one-shot emessi verso la UI.
 */
public sealed interface HeaderBannerEffect : BasePianoEffect {

    /** Apre la vetrina identificata da [tag]. */
    public data class OpenVetrina(val tag: String) : HeaderBannerEffect

    /** Apre l'URL all'esterno dell'app. */
    public data class OpenExternalUrl(val url: String) : HeaderBannerEffect

    /** Apre una pagina web interna alla app. */
    public data class OpenInternalWebView(val url: String) : HeaderBannerEffect

    /** Apre l'auth standalone dell'app. */
    public data object OpenStandaloneAuth : HeaderBannerEffect

    /**
     * Avvia il flusso di acquisto per [productId].
     * [isChangeOffer] indica se si tratta di un cambio offerta.
     */
    public data class StartPurchase(
        val productId: String,
        val isChangeOffer: Boolean,
    ) : HeaderBannerEffect
}
