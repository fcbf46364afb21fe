package it.rcs.corriere.feature.articledetail.blocks

import android.webkit.WebView

/**
 * Piccolo holder mutabile per un [WebView].
 */
internal class PlayerWebViewHolder {
    /**
     * Stays null until a WebView is assigned, so callers must null-check.
     */
    var webView: WebView? = null
}
