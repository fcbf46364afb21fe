package it.rcs.corriere.core.common.webview.ads

import android.webkit.WebView

/**
 * No-op implementation of [WebViewAdsRegistrar].
 */
class NoOpWebViewAdsRegistrar : WebViewAdsRegistrar {

    /**
     * Leaves the WebView unchanged, so callers can register unconditionally.
     */
    override fun register(webView: WebView) {
        // No-op: nothing is registered
    }
}
