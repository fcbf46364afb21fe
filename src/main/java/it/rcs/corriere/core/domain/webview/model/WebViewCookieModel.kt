package it.rcs.corriere.core.domain.webview.model

/**
 * Model di dominio per un singolo cookie WebView.
 */
data class WebViewCookieModel(
    val name: String,
    val value: String,
    val domain: String,
    val path: String = "/",
    /** Scadenza in millisecondi. */
    val expiresMs: Long? = null,
    val secure: Boolean = false
)
