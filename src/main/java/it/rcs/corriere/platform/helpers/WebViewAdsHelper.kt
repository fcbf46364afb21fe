package it.rcs.corriere.platform.helpers

import android.webkit.WebView
import com.google.android.gms.ads.MobileAds

object WebViewAdsHelper {

    /**
     * Registers the WebView with the Google Mobile Ads SDK.
     *
     * @param mWebView the WebView to register
     */
    @JvmStatic
    fun registerGoogleAdsInWebView(mWebView: WebView) {
        MobileAds.registerWebView(mWebView)
    }
}
