package it.rcs.corriere.core.common.webview.ui

import android.view.View

/**
 * Host that owns the activity window for WebView video fullscreen.
 *
 * `CorriereWebView` calls these when video goes fullscreen or is restored, so the WebView itself
 * never touches a `Window` directly.
 */
internal interface FullscreenWindowHost {

    /** Add [view] (the page fullscreen video) on top of the host window. */
    fun mountCustomView(view: View)

    /** Remove [view] mounted by [mountCustomView] during restore. */
    fun unmountCustomView(view: View)

    /** Show or hide the system bars. */
    fun setSystemBarsVisible(visible: Boolean)

    /** While [enabled], prevent the screen from sleeping. */
    fun setKeepScreenOn(enabled: Boolean)

    /** The screen orientation requested by the host window. */
    var requestedOrientation: Int
}
