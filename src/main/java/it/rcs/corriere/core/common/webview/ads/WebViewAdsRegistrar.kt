package it.rcs.corriere.core.common.webview.ads

import android.webkit.WebView

/**
 * Port for registering a WebView with the ads system.
 */
interface WebViewAdsRegistrar {

    /**
     * Registers the WebView for ad tracking/display.
     */
    fun register(webView: WebView)
}
