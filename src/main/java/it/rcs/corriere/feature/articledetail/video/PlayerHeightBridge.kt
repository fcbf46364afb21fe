package it.rcs.corriere.feature.articledetail.video

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.webkit.JavascriptInterface
import kotlin.math.ceil

/**
 * The hero player `WebView`'s measured-height bridge: a [JavascriptInterface] receiving
 * the reported CSS-pixel height, marshalled to the main thread before handoff.
 *
 * Malformed input is ignored rather than thrown across the JS/Java boundary.
 */
internal class PlayerHeightBridge(
    private val surfaceLabel: String,
    private val onHeightPx: (Int) -> Unit,
) {
    private val mainHandler = Handler(Looper.getMainLooper())

    @Suppress("unused") // Reached only through the JavascriptInterface reflection bridge.
    @JavascriptInterface
    fun reportHeight(px: Float) {
        // Malformed input must never throw across the JS/Java boundary.
        if (!px.isFinite() || px <= 0f) return
        // Rounds up so a fractional CSS height never clips content: 180.2 becomes 181.
        val heightPx = ceil(px).toInt()
        // JavascriptInterface calls arrive on a WebView background thread, so the callback is
        // posted to the main thread before it touches state.
        mainHandler.post { onHeightPx(heightPx) }
    }

    /**
     * The settle loop gave up without a positive measurement: only logged, so the host
     * keeps the aspect-ratio fallback.
     */
    @Suppress("unused") // Reached only through the JavascriptInterface reflection bridge.
    @JavascriptInterface
    fun reportEmpty() {
        // Only logged; nothing is sent to onHeightPx, so the host's measured height stays as it
        // was.
        Log.w("PlayerHeightMeasurement", "$surfaceLabel height settle gave up; keeping aspect-ratio fallback")
    }
}
