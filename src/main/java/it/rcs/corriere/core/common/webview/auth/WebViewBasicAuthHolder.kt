package it.rcs.corriere.core.common.webview.auth

/**
 * Holder for optional WebView Basic Auth credentials; value may be null.
 */
data class WebViewBasicAuthHolder(val value: WebViewBasicAuth?)
