/*
 * Fun interface for WebView registration, called by GamWebViewAdsRegistrar, which a lambda can
 * implement.
 */
package it.rcs.corriere.core.adv.webview

import android.webkit.WebView

internal fun interface WebViewAdsSdkClient {

    fun registerWebView(webView: WebView)
}
