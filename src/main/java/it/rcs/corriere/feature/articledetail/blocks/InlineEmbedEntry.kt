package it.rcs.corriere.feature.articledetail.blocks

import android.webkit.WebView
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * A per-embed handle into the [InlineEmbedWebViewCache]: the live [WebView] plus its WebView→Compose
 * event sinks.
 *
 * Because the WebView is retained across remounts, its event sinks are re-bindable: [heightSink],
 * [failureSink], [linkSink] and [reclaimSink] are mutable so each host can point them at its own state.
 */
class InlineEmbedEntry(val webView: WebView) {

    /**
     * Sinks for the events reported by the WebView. The defaults are no-ops, so a callback arriving
     * before a host has bound its own sinks does nothing.
     */
    var heightSink: (Dp) -> Unit = { }
    var failureSink: () -> Unit = { }
    var linkSink: (String) -> Unit = { }

    /** Invoked when the WebView is detached from its window. */
    var reclaimSink: () -> Unit = { }

    /** True once a height has been committed through [onHeightMeasured]. */
    var hasMeasured: Boolean = false

    /** Last height committed through [onHeightMeasured]. */
    var measuredHeight: Dp = 0.dp

    /** Set by [onLoadFailed]. */
    var loadFailed: Boolean = false

    var contentLoaded: Boolean = false

    /** When true, a measured entry freezes its measurement when the WebView is detached. */
    var freezeAfterDetach: Boolean = false

    /**
     * Set by [freezeMeasurement]. While set, height reports are dropped until the WebView is laid out
     * at a new width.
     */
    var measurementFrozen: Boolean = false
        /**
         * Only freezeMeasurement sets this and onHeightMeasured clears it, so callers can read the
         * freeze but cannot set or lift it.
         */
        private set

    /** The width the measurement was frozen at (see [freezeMeasurement]). */
    private var frozenWidthPx: Int = 0

    /** Marks the entry frozen and records the current [WebView.getWidth]. */
    fun freezeMeasurement() {
        measurementFrozen = true
        // A width of 0 from a view not yet laid out never counts as new, so it cannot lift the
        // freeze.
        frozenWidthPx = webView.width
    }

    /**
     * Commits a measured height to [heightSink]. Reports are ignored while the WebView is not attached
     * to a window. While frozen, only a report taken after the view was laid out at a new width gets
     * through, and it clears the freeze.
     */
    fun onHeightMeasured(height: Dp) {
        // A dropped report leaves measuredHeight and hasMeasured unchanged.
        if (!webView.isAttachedToWindow) return
        if (measurementFrozen) {
            // Stay frozen until the view has a laid-out width (> 0) different from the frozen one.
            if (!isLaidOutAtNewWidth()) return
            // Once cleared, every later report gets through until freezeMeasurement runs again.
            measurementFrozen = false
        }
        // State is updated before heightSink runs, so a sink reading measuredHeight or hasMeasured
        // sees the new value.
        measuredHeight = height
        hasMeasured = true
        heightSink(height)
    }

    /**
     * True when the WebView has a laid-out width (> 0) that differs from the width recorded by
     * [freezeMeasurement].
     */
    private fun isLaidOutAtNewWidth(): Boolean {
        val w = webView.width
        // If frozen at 1080, a width of 0 or 1080 keeps the freeze, and 720 lifts it.
        return w > 0 && w != frozenWidthPx
    }

    fun onLoadFailed() {
        // Set before the sink runs, so a sink reading loadFailed sees true.
        loadFailed = true
        failureSink()
    }

    fun onLinkClicked(url: String) = linkSink(url)
}
