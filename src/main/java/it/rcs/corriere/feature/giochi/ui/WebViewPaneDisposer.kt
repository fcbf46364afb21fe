/*
 * Clears the WebView host's mounted state when its disposable effect ends.
 */
package it.rcs.corriere.feature.giochi.ui

import androidx.compose.runtime.DisposableEffectResult

class WebViewPaneDisposer(
    private val webViewHost: GiochiWebViewHostState,
) : DisposableEffectResult {
    override fun dispose() {
        // Afterwards resolveDirectLoad returns SKIP_NOT_MOUNTED.
        webViewHost.onPaneDisposed()
    }
}
