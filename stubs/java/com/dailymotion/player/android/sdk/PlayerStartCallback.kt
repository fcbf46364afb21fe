// Stand-in for the Dailymotion Android Player SDK (internals the tree lacks): not served on Maven Central;
// the start callback: hands a failed start to the setup listener.
package com.dailymotion.player.android.sdk

import android.content.Context
import com.dailymotion.player.android.sdk.listeners.AdListener
import com.dailymotion.player.android.sdk.listeners.PlayerListener
import com.dailymotion.player.android.sdk.listeners.VideoListener
import com.dailymotion.player.android.sdk.webview.error.PlayerError

internal class PlayerStartCallback(
    val loader: PlayerLoader,
    val context: Context,
    val playerId: String,
    val videoId: String?,
    val playlistId: String?,
    val playerParameters: PlayerParameters,
    val playerListener: PlayerListener?,
    val videoListener: VideoListener?,
    val adListener: AdListener?,
    val playerSetupListener: Dailymotion.PlayerSetupListener,
    val startTimestamp: Long,
) {
    fun onFailed(playerView: PlayerView) {
        playerView.destroy()
        playerSetupListener.onPlayerSetupFailed(
            PlayerError(code = "PLAYER_UNAVAILABLE", message = "Dailymotion player service not reachable (stand-in)")
        )
    }
}
