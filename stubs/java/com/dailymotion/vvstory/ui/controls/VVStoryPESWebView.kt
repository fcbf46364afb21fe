// Stand-in for the Dailymotion VVStory SDK (its PES player view, which the tree lacks): not served on Maven
// Central; a frame holding the WebView that runs the page PESPlayerPool.buildHtml writes, driven by script calls.
package com.dailymotion.vvstory.ui.controls

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout

class VVStoryPESWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    var webView: WebView = newWebView()
        private set

    init {
        addView(webView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun newWebView() = WebView(context).apply {
        settings.javaScriptEnabled = true
        settings.mediaPlaybackRequiresUserGesture = false
    }

    /** Puts the pooled WebView in place of the current one; returns whether its player was already ready. */
    fun attachPooled(pooled: PESPlayerPool.PooledPlayer): Boolean {
        removeView(webView)
        webView.destroy()
        (pooled.webView.parent as? ViewGroup)?.removeView(pooled.webView)
        webView = pooled.webView
        addView(webView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        return pooled.isReady
    }

    @SuppressLint("JavascriptInterface")
    fun registerBridge(bridge: VVStoryPESJsBridge) {
        webView.removeJavascriptInterface(PESPlayerPool.JS_BRIDGE_NAME)
        webView.addJavascriptInterface(bridge, PESPlayerPool.JS_BRIDGE_NAME)
    }

    fun loadHtml(html: String) {
        webView.loadDataWithBaseURL(PESPlayerPool.BASE_URL, html, "text/html", "utf-8", null)
    }

    fun play() = call("play()")

    fun pause() = call("pause()")

    fun setMuted(muted: Boolean) = call("setMute($muted)")

    fun seekTo(seconds: Double) = call("seek($seconds)")

    /** Asks the page to post its duration again. */
    fun syncDuration() {
        webView.evaluateJavascript(
            "window.vvsPlayer&&window.vvsPlayer.getState().then(function(s){post('durationchange',{duration:s.videoDuration});})",
            null,
        )
    }

    private fun call(command: String) {
        webView.evaluateJavascript("window.vvsPlayer&&window.vvsPlayer.$command", null)
    }
}
