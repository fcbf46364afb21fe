/*
 * Holds Compose-observable chrome state for one web view: the attached WebView, the current URL
 * and whether it can go back. onPageEvent reads canGoBack from the WebView, so the flag stays
 * false until a WebView is set.
 */
package it.rcs.corriere.internalwebview

import android.webkit.WebView
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

internal class InternalWebViewChromeState(initialUrl: String) {
    var webView: WebView? by mutableStateOf(null)

    /**
     * Non-reactive navigation-start sink.
     */
    val targetNavigationStarts = TargetNavigationStarts()

    var canGoBack by mutableStateOf(false)
    var currentUrl by mutableStateOf(initialUrl)

    fun goBack() {
        webView?.goBack()
    }

    fun onPageEvent(url: String) {
        currentUrl = url
        // The comparison with true turns a missing WebView into false.
        canGoBack = webView?.canGoBack() == true
    }
}
