package it.rcs.corriere.feature.articledetail.video

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface

/**
 * Bridge JS → Kotlin per ricevere l'aspect ratio del video dalla pagina HTML.
 *
 * Registrato come interfaccia JavaScript `CorriereVideoAspect`.
 *
 * JS contract:
 *   - la pagina deve chiamare `CorriereVideoAspect.onAspectRatio(ratio)` quando conosce
 *     l'aspect ratio.
 *   - i valori scartati da `clampVideoAspectRatio` vengono ignorati; gli altri sono
 *     inoltrati sul main thread.
 */
internal class AspectRatioBridge(
    private val onAspectRatio: (Float) -> Unit,
) {
    /**
     * JavaScript interface methods run on a background thread, so the callback is posted to the
     * main looper.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Without this annotation, page JavaScript cannot call the method.
     */
    @JavascriptInterface
    fun onAspectRatio(ratio: Float) {
        val clamped = clampVideoAspectRatio(ratio) ?: return
        mainHandler.post { onAspectRatio.invoke(clamped) }
    }
}
