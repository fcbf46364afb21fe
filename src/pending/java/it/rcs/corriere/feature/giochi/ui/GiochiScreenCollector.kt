/*
 * Adapts a flow of GiochiEffect values to the screen by forwarding each emitted effect to
 * handleEffect, together with the context, WebView host state and navigation and bottom-bar
 * callbacks captured at construction.
 */
package it.rcs.corriere.feature.giochi.ui

import android.content.Context
import it.rcs.corriere.feature.giochi.GiochiEffect
import kotlinx.coroutines.flow.FlowCollector

internal class GiochiScreenCollector(
    private val context: Context,
    private val webViewHost: GiochiWebViewHostState,
    private val onNavigateToSettings: () -> Unit,
    private val onNavigateToLogin: () -> Unit,
    private val onNavigateToPianoShowcase: (url: String, title: String) -> Unit,
    private val onOpenNativeArticle: (url: String) -> Unit,
    private val onBottomBarVisibilityChange: (Boolean) -> Unit,
) : FlowCollector<GiochiEffect> {
    /**
     * Called once per collected effect; flow collection does not deliver the next effect until
     * this returns, so effects are handled one at a time in emission order.
     */
    override suspend fun emit(value: GiochiEffect) {
        handleEffect(
            effect = value,
            context = context,
            webViewHost = webViewHost,
            onNavigateToSettings = onNavigateToSettings,
            onNavigateToLogin = onNavigateToLogin,
            onNavigateToPianoShowcase = onNavigateToPianoShowcase,
            onOpenNativeArticle = onOpenNativeArticle,
            onBottomBarVisibilityChange = onBottomBarVisibilityChange,
        )
    }
}
