package it.rcs.corriere.core.piano.template

import android.content.Context
import android.webkit.WebView
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp

/**
 * Cache of [android.webkit.WebView]s keyed by a caller-supplied identifier (e.g. a paywall template id).
 */
interface PianoTemplateWebViewCache {
    /**
     * Result of [acquire]: the [WebView], the [PianoJsInterfaceBundle] tied to it, and [heightState] holding the
     * page height as a mutable [androidx.compose.ui.unit.Dp].
     */
    data class Entry(
        val webView: WebView,
        val jsBundle: PianoJsInterfaceBundle,
        val heightState: MutableState<Dp?>,
    )

    /**
     * Returns the existing or newly created entry for [key]. [bridgeName] is the name of the JavaScript bridge,
     * [autoSizeHeight] tells whether [Entry.heightState] follows the page height, and [activityContext] is the
     * context used to create the [WebView].
     */
    fun acquire(
        key: String,
        activityContext: Context,
        templateUrl: String,
        bridgeName: String,
        autoSizeHeight: Boolean,
    ): Entry

    /**
     * Loads [templateUrl] into the [WebView] cached for [key] when it is not already loaded.
     */
    fun loadIfNeeded(key: String, templateUrl: String)

    /**
     * Invalidates the cached entry for [key].
     */
    fun invalidate(key: String)
}
