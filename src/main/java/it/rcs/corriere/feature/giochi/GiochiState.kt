package it.rcs.corriere.feature.giochi

import it.rcs.corriere.core.common.webview.cookies.WebViewCookie

/**
 * State della schermata giochi.
 */
data class GiochiState(
    val isInitializing: Boolean = true,
    val spaUrl: String? = null,
    val error: GiochiError? = null,
    val retryCounter: Int = 0,
    val isLoggedIn: Boolean = false,
    val cookies: List<WebViewCookie> = emptyList(),
    /**
     * `true` quando e' aperto un gioco in modalita' immersiva.
     */
    val isImmersiveGame: Boolean = false,
    /**
     * URL del gioco in attesa di essere aperto.
     */
    val pendingGameUrl: String? = null,
    /**
     * URL del gioco verso cui reindirizzare la WebView.
     */
    val redirectGameUrl: String? = null,
)
