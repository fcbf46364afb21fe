package it.rcs.corriere.feature.articledetail.blocks

import android.util.Log
import android.webkit.JavascriptInterface
import androidx.compose.ui.unit.Dp

/**
 * JS bridge for inline iframe embeds. `reportHeight` runs the measured CSS-px
 * height through [InlineEmbedHeightPolicy] and forwards accepted or clamped
 * heights to `onHeightChanged`; `reportEmpty` forwards to `onEmpty`. Failures
 * of the callbacks are logged, not rethrown.
 */
internal class IframeEmbedJsBridge(
    private val onHeightChanged: (Dp) -> Unit,
    private val onEmpty: () -> Unit = {},
    private val maxHeightDp: Int = MAX_EMBED_HEIGHT_DP.value.toInt(),
    private val minHeightCssPx: Int = 1
) {
    // WebView calls @JavascriptInterface methods on a background thread, so the callbacks run off
    // the main thread.
    @JavascriptInterface
    fun reportHeight(heightCssPx: Int) {
        when (val verdict = InlineEmbedHeightPolicy.resolve(heightCssPx, minHeightCssPx, maxHeightDp)) {
            // An ignored height is dropped silently, without a log and without calling the
            // callback.
            InlineEmbedHeightVerdict.Ignore -> Unit
            is InlineEmbedHeightVerdict.Accept -> dispatch(verdict.heightDp)
            is InlineEmbedHeightVerdict.Clamped -> {
                Log.w(TAG, "reportHeight clamped: requested=${verdict.requestedCssPx}, cap=${verdict.heightDp}")
                dispatch(verdict.heightDp)
            }
        }
    }
    
    // A failing callback is only logged, so the exception never reaches the JavaScript caller.
    private fun dispatch(heightDp: Int) {
        try {
            onHeightChanged(Dp(heightDp.toFloat()))
        } catch (t: Throwable) {
            Log.w(TAG, "reportHeight failed for heightDp=$heightDp", t)
        }
    }

    @JavascriptInterface
    fun reportEmpty() {
        try {
            onEmpty()
        } catch (t: Throwable) {
            Log.w(TAG, "reportEmpty failed", t)
        }
    }

    private companion object {
        const val TAG = "ArticleIframeEmbed"
    }
}
