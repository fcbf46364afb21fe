/*
 * Compose disposable effect result that tears down the hero video WebView when the effect is
 * disposed.
 */
package it.rcs.corriere.feature.articledetail.video

import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.runtime.DisposableEffectResult
import java.util.concurrent.atomic.AtomicBoolean

internal class HeroVideoWebViewDisposable(
    private val isDestroyed: AtomicBoolean,
    private val videoView: WebView,
) : DisposableEffectResult {
    /**
     * The shared flag is set before any teardown, and destroy runs last, after the view is
     * detached and both JavaScript bridges are removed.
     */
    override fun dispose() {
        isDestroyed.set(true)
        (videoView.parent as? ViewGroup)?.removeView(videoView)
        videoView.removeJavascriptInterface("CorriereVideoAspect")
        videoView.removePlayerHeightBridge()
        videoView.destroy()
    }
}
