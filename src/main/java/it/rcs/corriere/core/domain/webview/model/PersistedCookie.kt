package it.rcs.corriere.core.domain.webview.model

/**
 * Rappresentazione di un cookie persistito lato WebView.
 */
data class PersistedCookie(
    val name: String,
    val value: String,
    val domain: String,
    val path: String,
    val maxAgeSeconds: Int
)
