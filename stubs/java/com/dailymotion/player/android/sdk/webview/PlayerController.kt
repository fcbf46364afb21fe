// Stand-in for the Dailymotion Android Player SDK (internals the tree lacks): not served on Maven Central;
// the web player's controller: there is no web player here, so it keeps what it is given and
// hands the commands to its dispatcher.
package com.dailymotion.player.android.sdk.webview

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import com.dailymotion.player.android.sdk.PlayerOptions
import com.dailymotion.player.android.sdk.PlayerView
import com.dailymotion.player.android.sdk.listeners.AdListener
import com.dailymotion.player.android.sdk.listeners.PlayerListener
import com.dailymotion.player.android.sdk.listeners.VideoListener
import com.dailymotion.player.android.sdk.utils.PlayerSource
import com.dailymotion.player.android.sdk.webview.bridge.CommandDispatcher
import com.dailymotion.player.android.sdk.webview.error.PlayerError

internal class PlayerController {
    var customAdTagUrl: String? = null
    val commandDispatcher = CommandDispatcher()
    var lastError: PlayerError? = null
        private set

    fun loadPlayer(
        source: PlayerSource,
        playerId: String,
        playerView: PlayerView,
        playerWebView: PlayerWebView,
        options: PlayerOptions,
        playerListener: PlayerListener?,
        videoListener: VideoListener?,
        adListener: AdListener?,
    ) {
    }

    fun onResourceError(request: WebResourceRequest?, error: WebResourceError?) {
        lastError = PlayerError(code = error?.errorCode.toString(), message = "Error while loading url: ${request?.url}")
    }

    fun onHttpError(request: WebResourceRequest?, error: WebResourceResponse?) {
        lastError = PlayerError(code = error?.statusCode.toString(), message = "Error while loading url: ${request?.url}")
    }

    fun onError(error: PlayerError) {
        lastError = error
    }
}
