/*
 * Hosts the player page in an Android WebView. The init block turns on JavaScript, playback
 * without a user gesture and DOM storage. loadPlayer hands the source, options and listeners to
 * PlayerController, then loads a blank page followed by the player script URL. The setters never
 * touch the page directly: all but the ad tag wrap their value in a bridge command sent through
 * the controller's commandDispatcher, while the ad tag URL is only stored on the controller.
 */
package com.dailymotion.player.android.sdk.webview

import android.content.Context
import android.webkit.WebView
import com.dailymotion.player.android.sdk.DebugLog
import com.dailymotion.player.android.sdk.PlayerOptions
import com.dailymotion.player.android.sdk.PlayerView
import com.dailymotion.player.android.sdk.listeners.AdListener
import com.dailymotion.player.android.sdk.listeners.PlayerListener
import com.dailymotion.player.android.sdk.listeners.VideoListener
import com.dailymotion.player.android.sdk.utils.PlayerSource
import com.dailymotion.player.android.sdk.webview.bridge.CustomConfigCommand
import com.dailymotion.player.android.sdk.webview.bridge.PlaybackSpeedCommand
import com.dailymotion.player.android.sdk.webview.bridge.QualityCommand
import com.dailymotion.player.android.sdk.webview.bridge.ScaleModeCommand
import com.dailymotion.player.android.sdk.webview.bridge.SubtitlesCommand

/**
 * loadPlayer and every setter share the same controller; debugTag only prefixes log lines.
 */
internal class PlayerWebView(
    context: Context,
    private val controller: PlayerController,
    private val debugTag: String,
) : WebView(context) {

    init {
        // We require JS
        settings.javaScriptEnabled = true

        // Allow playback to start without a user gesture
        settings.mediaPlaybackRequiresUserGesture = false

        // Enable DOM storage for the player
        settings.domStorageEnabled = true
    }

    /**
     * Suspends while controller.loadPlayer runs, so the URL loads start only after it returns. The
     * view passes itself in so the controller holds a reference to this WebView along with the
     * listeners.
     */
    suspend fun loadPlayer(
        source: PlayerSource,
        playerId: String,
        jsUrl: String,
        playerView: PlayerView,
        options: PlayerOptions,
        playerListener: PlayerListener?,
        videoListener: VideoListener?,
        adListener: AdListener?,
    ) {
        controller.loadPlayer(
            source = source,
            playerId = playerId,
            playerView = playerView,
            playerWebView = this,
            options = options,
            playerListener = playerListener,
            videoListener = videoListener,
            adListener = adListener
        )

        // Keep the renderer at important priority, also when the view is not visible
        setRendererPriorityPolicy(RENDERER_PRIORITY_IMPORTANT, false)

        DebugLog.log("[$debugTag] Loading blank url ...")
        // The blank page is requested before jsUrl, and both requests go to the same WebView in
        // that order.
        loadUrl("about:blank:")
        DebugLog.log("[$debugTag] Loading JS Player ...")
        loadUrl(jsUrl)
    }

    fun setCustomAdTagUrl(adTagUrl: String) {
        // The URL is only stored here and no command is dispatched, so when it takes effect
        // depends on how the controller reads customAdTagUrl.
        controller.customAdTagUrl = adTagUrl
    }

    fun setCustomConfig(customConfig: Map<String, String>) {
        // The map is wrapped as-is in one command, and an empty map still dispatches a command.
        controller
            .commandDispatcher
            .dispatch(CustomConfigCommand(customConfig))
    }

    /**
     * Each setter dispatches its value without checking it; any range or format checks happen in
     * the command or dispatcher code.
     */
    fun setPlaybackSpeed(playbackSpeed: Double) {
        controller
            .commandDispatcher
            .dispatch(PlaybackSpeedCommand(playbackSpeed))
    }

    fun setQuality(wantedQuality: String) {
        controller
            .commandDispatcher
            .dispatch(QualityCommand(wantedQuality))
    }

    fun setScaleMode(wantedScaleMode: String) {
        controller
            .commandDispatcher
            .dispatch(ScaleModeCommand(wantedScaleMode))
    }

    fun setSubtitles(wantedSubtitle: String) {
        controller
            .commandDispatcher
            .dispatch(SubtitlesCommand(wantedSubtitle))
    }
}
