package it.rcs.corriere.core.common.webview.ui

import android.app.Activity
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.widget.FrameLayout
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

/**
 * Hands a WebView's HTML5 fullscreen video (`onShowCustomView`) over to the activity window:
 * the video view is mounted above the content, system bars are hidden, the screen stays on and
 * the window turns to [fullscreenOrientation]. [exitFullscreen] undoes all of it and tells the
 * page through its callback.
 *
 * While a blocking overlay (a wall, a dialog) is visible, fullscreen is refused, and an ongoing
 * fullscreen is left so the overlay shows. Without an activity, every request is refused.
 */
class FullscreenVideoController(
    activity: Activity?,
    private val fullscreenOrientation: Int = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE,
) {
    private val host: FullscreenWindowHost? = activity?.let(::ActivityFullscreenWindowHost)

    private var customView: View? = null
    private var customViewCallback: WebChromeClient.CustomViewCallback? = null
    private var orientationBeforeFullscreen: Int = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    private var isBlockingOverlayVisible = false

    val isFullscreen: Boolean get() = customView != null

    fun enterFullscreen(view: View, callback: WebChromeClient.CustomViewCallback) {
        val windowHost = host
        if (windowHost == null || isBlockingOverlayVisible) {
            callback.onCustomViewHidden()
            return
        }
        // A second request replaces the first one.
        if (customView != null) exitFullscreen()
        customView = view
        customViewCallback = callback
        orientationBeforeFullscreen = windowHost.requestedOrientation
        windowHost.mountCustomView(view)
        windowHost.setSystemBarsVisible(false)
        windowHost.setKeepScreenOn(true)
        windowHost.requestedOrientation = fullscreenOrientation
    }

    fun exitFullscreen() {
        val view = customView ?: return
        val callback = customViewCallback
        customView = null
        customViewCallback = null
        host?.let { windowHost ->
            windowHost.unmountCustomView(view)
            windowHost.setSystemBarsVisible(true)
            windowHost.setKeepScreenOn(false)
            windowHost.requestedOrientation = orientationBeforeFullscreen
        }
        callback?.onCustomViewHidden()
    }

    fun setBlockingOverlayVisible(visible: Boolean) {
        isBlockingOverlayVisible = visible
        if (visible) exitFullscreen()
    }
}

/** [FullscreenWindowHost] backed by the activity's window and decor view. */
private class ActivityFullscreenWindowHost(private val activity: Activity) : FullscreenWindowHost {

    private val decorView: ViewGroup get() = activity.window.decorView as ViewGroup

    override fun mountCustomView(view: View) {
        (view.parent as? ViewGroup)?.removeView(view)
        view.setBackgroundColor(Color.BLACK)
        decorView.addView(
            view,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT),
        )
    }

    override fun unmountCustomView(view: View) {
        decorView.removeView(view)
    }

    override fun setSystemBarsVisible(visible: Boolean) {
        val controller = WindowCompat.getInsetsController(activity.window, activity.window.decorView)
        if (visible) {
            controller.show(WindowInsetsCompat.Type.systemBars())
        } else {
            controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            controller.hide(WindowInsetsCompat.Type.systemBars())
        }
    }

    override fun setKeepScreenOn(enabled: Boolean) {
        if (enabled) {
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    override var requestedOrientation: Int
        get() = activity.requestedOrientation
        set(value) {
            activity.requestedOrientation = value
        }
}
