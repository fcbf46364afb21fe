package it.rcs.corriere.core.piano.wallarticle

/**
 * Navigation contract for the Piano wall screen.
 */
interface WallArticleNavigator {

    /** Open a URL outside the app's WebView. */
    fun openExternalUrl(url: String)

    /** Open a URL in the app's internal WebView. */
    fun openInternalWebView(url: String)

    /**
     * Receives the tag carried by the OpenVetrina effect.
     */
    fun openVetrina(tag: String)

    /**
     * Takes the same arguments that the StartPurchase effect carries.
     */
    fun startPurchase(productId: String, isChangeOffer: Boolean)

    /**
     * Counterpart of the OpenStandaloneAuth effect, which takes no arguments.
     */
    fun openStandaloneAuth()
}
