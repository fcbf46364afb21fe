package it.rcs.corriere.core.piano.wallarticle

import it.rcs.corriere.core.piano.template.BasePianoEffect

/**
 * Sealed, so a `when` over effects must cover every case; a new effect breaks exhaustive handlers
 * until they handle it.
 */
sealed interface WallArticleEffect : BasePianoEffect {

    /** The wall template is ready to render */
    data class TemplateReady(val url: String) : WallArticleEffect

    /** Open a URL in the internal WebView */
    data class OpenInternalWebView(val url: String) : WallArticleEffect

    /** Open a Vetrina article by tag */
    data class OpenVetrina(val tag: String) : WallArticleEffect

    /** Open a URL outside the app's WebView */
    data class OpenExternalUrl(val url: String) : WallArticleEffect

    /** Launch a purchase flow */
    data class StartPurchase(val productId: String, val isChangeOffer: Boolean) : WallArticleEffect

    /** Open the standalone authentication UI */
    data object OpenStandaloneAuth : WallArticleEffect

    /** Let the article render without a wall */
    data object FailOpen : WallArticleEffect
}
