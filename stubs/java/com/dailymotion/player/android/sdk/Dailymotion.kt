// Stand-in for the Dailymotion Android Player SDK (public API the tree lacks): not served on Maven Central;
// the player is the Dailymotion web player loaded from Dailymotion's servers, which can't be
// reached here, so player setup reports failure through PlayerSetupListener.
package com.dailymotion.player.android.sdk

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.dailymotion.player.android.sdk.listeners.AdListener
import com.dailymotion.player.android.sdk.listeners.PlayerListener
import com.dailymotion.player.android.sdk.listeners.VideoListener
import com.dailymotion.player.android.sdk.webview.error.PlayerError

object Dailymotion {

    interface PlayerSetupListener {
        fun onPlayerSetupSuccess(player: PlayerView)

        fun onPlayerSetupFailed(error: PlayerError)
    }

    @JvmStatic
    @JvmOverloads
    fun createPlayer(
        context: Context,
        playerId: String,
        videoId: String? = null,
        playlistId: String? = null,
        playerParameters: PlayerParameters = PlayerParameters(),
        playerListener: PlayerListener? = null,
        videoListener: VideoListener? = null,
        adListener: AdListener? = null,
        playerSetupListener: PlayerSetupListener,
    ) {
        Handler(Looper.getMainLooper()).post {
            playerSetupListener.onPlayerSetupFailed(
                PlayerError(
                    code = "PLAYER_UNAVAILABLE",
                    message = "Dailymotion player service not reachable (stand-in)",
                    description = "playerId=$playerId videoId=$videoId playlistId=$playlistId",
                )
            )
        }
    }
}
