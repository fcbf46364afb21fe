package it.rcs.corriere.views.webview.activity

import android.app.Activity
import android.content.Context
import android.webkit.WebView

/**
 * The object [CorriereWebViewActivity] hands to its pages as "AndroidListener": the screen, the
 * navigation it offers and the web view showing the page.
 */
class WebAppInterface(
    private val context: Context,
    private val navigation: WebViewNavigationInterface,
    private val webView: WebView,
    private val activity: Activity
)
