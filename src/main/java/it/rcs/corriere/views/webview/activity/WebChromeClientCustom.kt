package it.rcs.corriere.views.webview.activity

import android.app.Activity
import android.webkit.WebChromeClient

/**
 * Chrome client of the pages shown in [CorriereWebViewActivity].
 */
class WebChromeClientCustom(private val activity: Activity) : WebChromeClient()
