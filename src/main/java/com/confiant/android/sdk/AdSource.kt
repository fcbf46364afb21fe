/*
 * Closed set of ad origins; each subclass wraps one identifying value, so a when over AdSource can
 * be exhaustive without an else.
 */
package com.confiant.android.sdk

import android.webkit.WebView

internal sealed class AdSource {
    class NativeAdSource(
        val nativeAd: NativeAd,
    ) : AdSource()

    class PlacementSource(
        val placementId: String,
    ) : AdSource()

    class MarkedSource(
        val marked: SlotMatching.Marked,
    ) : AdSource()

    class WebViewSource(
        val webView: WebView,
    ) : AdSource()
}
