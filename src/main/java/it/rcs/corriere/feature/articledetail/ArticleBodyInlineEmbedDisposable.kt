package it.rcs.corriere.feature.articledetail

import androidx.compose.runtime.DisposableEffectResult
import it.rcs.corriere.feature.articledetail.blocks.InlineEmbedWebViewCache

/** Holds the inline-embed WebView cache for the body [DisposableEffect]. */
class ArticleBodyInlineEmbedDisposable(
    private val inlineEmbedCache: InlineEmbedWebViewCache,
) : DisposableEffectResult {
    /**
     * Runs when the effect leaves composition or its keys change, disposing the embed cache.
     */
    override fun dispose() {
        inlineEmbedCache.dispose()
    }
}
