package it.rcs.corriere.core.designsystem.components.editorial

import android.webkit.WebView

/**
 * Mutable holder for the [WebView] backing an HTML embed card.
 */
internal class HtmlEmbedWebViewHandle {
    /** The held WebView, or `null` when none is set. */
    var webView: WebView? = null
}
