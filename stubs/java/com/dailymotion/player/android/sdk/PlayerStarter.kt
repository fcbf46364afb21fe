// Stand-in for the Dailymotion Android Player SDK (internals the tree lacks): not served on Maven Central;
// the player start: the web player can't be reached here, so a start reports failure to its callback.
package com.dailymotion.player.android.sdk

import com.dailymotion.player.android.sdk.listeners.AdListener
import com.dailymotion.player.android.sdk.listeners.PlayerListener
import com.dailymotion.player.android.sdk.listeners.VideoListener

internal class PlayerStarter(private val callback: PlayerStartCallback) {
    fun start(
        playerView: PlayerView,
        timeoutSeconds: Int,
        playerId: String,
        videoId: String?,
        playlistId: String?,
        playerParameters: PlayerParameters,
        playerListener: PlayerListener?,
        videoListener: VideoListener?,
        adListener: AdListener?,
    ) {
        callback.onFailed(playerView)
    }
}
