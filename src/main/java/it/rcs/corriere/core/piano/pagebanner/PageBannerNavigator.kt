package it.rcs.corriere.core.piano.pagebanner

/**
 * Astrazione di navigazione invocata sui tap dell'utente nel banner.
 * Le istanze sono costruite tramite [PageBannerNavigatorFactory].
 */
interface PageBannerNavigator {
    /** Apre una pagina esterna: tipicamente browser di sistema. */
    fun openExternalUrl(url: String)

    /** Apre una pagina interna in-app. */
    fun openInternalWebView(url: String)

    /** Apre la UI standalone di auth (login/registrazione). */
    fun openStandaloneAuth()

    /** Apre una vetrina con il tag passato. */
    fun openVetrina(tag: String)

    /** Avvia un acquisto sul prodotto indicato. */
    fun startPurchase(productId: String, isChangeOffer: Boolean)
}
