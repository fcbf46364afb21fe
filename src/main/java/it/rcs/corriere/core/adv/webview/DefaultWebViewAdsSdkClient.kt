/*
 * Default WebViewAdsSdkClient, which hands each WebView straight to MobileAds.registerWebView.
 */
package it.rcs.corriere.core.adv.webview

import android.webkit.WebView
import com.google.android.gms.ads.MobileAds

internal class DefaultWebViewAdsSdkClient : WebViewAdsSdkClient {

    override fun registerWebView(webView: WebView) {
        MobileAds.registerWebView(webView)
    }
}
