package it.rcs.corriere.core.common.webview.cookies

/** A single cookie to be injected into the `WebView` via `CookieManager`. */
data class WebViewCookie(
    val name: String,
    val value: String,
    val domain: String,
    val path: String = "/",
    val expiresMs: Long? = null,
    val secure: Boolean = false,
    val httpOnly: Boolean = false,
)
