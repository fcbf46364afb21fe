package it.rcs.corriere.core.piano.template

import android.util.Log
import android.webkit.JavascriptInterface

/**
 * JavaScript bridge forwarding the Piano template's content height (in dp) from the WebView
 * to [onHeightDp].
 *
 * WebView invokes [onContentHeight] on its own thread, not the main thread. Non-finite heights
 * are dropped and exceptions thrown by [onHeightDp] are logged.
 */
class PianoHeightBridge(private val onHeightDp: (Float) -> Unit) {

    @JavascriptInterface
    fun onContentHeight(heightDp: Float) {
        // NaN and both infinities are dropped before reaching the callback.
        if (!heightDp.isFinite()) {
            Log.w(TAG, "Dropping non-finite Piano template content height: $heightDp")
            return
        }

        // Only Exception is caught; an Error thrown by the callback still propagates to the
        // WebView's calling thread.
        try {
            onHeightDp(heightDp)
        } catch (e: Exception) {
            Log.e(TAG, "Failed to forward Piano template content height", e)
        }
    }
}

private const val TAG = "PianoHeightBridge"
