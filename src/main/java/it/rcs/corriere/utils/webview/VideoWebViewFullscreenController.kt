/*
 * Loads a URL into a given WebView with JavaScript, DOM storage and file access enabled. It also
 * moves the hosting activity into landscape with the system bars hidden while the page shows a
 * video full screen. Building the controller makes the WebView visible and starts loading at once.
 * The private ChromeClient attaches the full-screen view the WebView hands over onto the window's
 * decor root and calls goLandscape or goPortrait on the outer controller. pause, resume and
 * destroy only forward to the WebView, so the owner has to call them in step with its lifecycle.
 */
package it.rcs.corriere.utils.webview

import android.app.Activity
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.facebook.FacebookSdk

class VideoWebViewFullscreenController(
    val url: String,
    val webView: WebView,
    val activity: Activity
) {

    fun loadUrl() {
        webView.setBackgroundColor(Color.TRANSPARENT)
        webView.settings.loadWithOverviewMode = true
        webView.settings.useWideViewPort = true
        webView.settings.javaScriptEnabled = true
        webView.settings.javaScriptCanOpenWindowsAutomatically = true
        webView.settings.allowFileAccess = true
        webView.settings.domStorageEnabled = true
        // The client is set before loading, so full-screen requests from the first page are
        // handled.
        webView.webChromeClient = ChromeClient(this)

        webView.loadUrl(url)
    }

    /**
     * Runs on construction, so loading starts with the settings above before the caller can change
     * them.
     */
    init {
        webView.visibility = View.VISIBLE

        loadUrl()
    }

    fun pause() {
        webView.onPause()
    }

    fun resume() {
        webView.onResume()
    }

    fun destroy() {
        webView.destroy()
    }


    private class ChromeClient(val fullscreenController: VideoWebViewFullscreenController) : WebChromeClient() {

        /**
         * Non-null exactly while a full-screen view is attached to the decor root.
         */
        private var mCustomView: View? = null
        private var mCustomViewCallback: CustomViewCallback? = null

        override fun getDefaultVideoPoster(): Bitmap? {
            // No poster is supplied unless a full-screen view is showing.
            if (mCustomView == null) {
                return null
            }

            return BitmapFactory.decodeResource(
                FacebookSdk.getApplicationContext().getResources(),
                2130837573
            )
        }

        override fun onHideCustomView() {
            (fullscreenController.activity.window.decorView.rootView as FrameLayout).removeView(this.mCustomView)
            this.mCustomView = null
            fullscreenController.goPortrait()
            this.mCustomViewCallback!!.onCustomViewHidden()
            this.mCustomViewCallback = null
        }

        override fun onShowCustomView(paramView: View, paramCustomViewCallback: CustomViewCallback) {
            // A second show request while one is attached tears down the current view and does not
            // show the new one.
            if (this.mCustomView != null) {
                onHideCustomView()
                return
            }
            this.mCustomView = paramView
            // Orientation and bars change before the view is added, which fills the whole decor
            // root.
            fullscreenController.goLandscape()
            this.mCustomViewCallback = paramCustomViewCallback
            (fullscreenController.activity.window.decorView.rootView as FrameLayout).addView(
                this.mCustomView,
                FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
        }

    }

     /**
      * Hides both bar types, then fixes the orientation to landscape.
      */
     fun goLandscape() {
        hideSystemUI()
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
    }

    /**
     * Fixes the orientation to portrait, whatever the activity requested before.
     */
    fun goPortrait() {
        showSystemUI()
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
    }

    // This snippet hides the system bars.
    private fun hideSystemUI() {
        val windowInsetsController = WindowInsetsControllerCompat(
            activity.window,
            activity.window.decorView.rootView
        )
        windowInsetsController.apply {
            hide(WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.navigationBars())
            // Swiping brings the bars back only briefly before they hide again.
            systemBarsBehavior =
                WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }
    }

    // This snippet shows the system bars.
    private fun showSystemUI() {
        val windowInsetsController = WindowInsetsControllerCompat(
            activity.window,
            activity.window.decorView.rootView
        )
        // Only shows the bars; the swipe behavior set on hiding is left as it was.
        windowInsetsController.show(WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.navigationBars())
    }

}
