package it.rcs.corriere.core.common.webview.scheme

import java.util.Locale

/**
 * Tells which URI schemes belong to other apps (mail, phone, store, intents, ...) and must be
 * handed to the OS instead of being loaded in the WebView. Web, data and internal WebView schemes
 * stay in the WebView.
 */
object WebViewExternalScheme {

    private val IN_WEBVIEW_SCHEMES: Set<String> = setOf(
        "http",
        "https",
        "about",
        "data",
        "blob",
        "javascript",
        "file",
        "content",
    )

    /** True for a non-blank scheme that the WebView should not load itself. */
    fun isExternalApplicationScheme(scheme: String?): Boolean {
        val normalized = scheme?.trim()?.lowercase(Locale.ROOT)?.takeIf { it.isNotEmpty() } ?: return false
        return normalized !in IN_WEBVIEW_SCHEMES
    }
}
