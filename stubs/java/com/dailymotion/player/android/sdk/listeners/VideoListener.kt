// Stand-in for the Dailymotion Android Player SDK (public API the tree lacks): not served on Maven Central;
// video events; every method a no-op by default.
package com.dailymotion.player.android.sdk.listeners

import com.dailymotion.player.android.sdk.PlayerView

interface VideoListener {
    fun onVideoStart(playerView: PlayerView) {}

    fun onVideoPlay(playerView: PlayerView) {}

    fun onVideoPause(playerView: PlayerView) {}

    fun onVideoBuffering(playerView: PlayerView) {}

    fun onVideoEnd(playerView: PlayerView) {}

    fun onVideoDurationChange(playerView: PlayerView, duration: Long) {}

    fun onVideoTimeChange(playerView: PlayerView, time: Long) {}

    fun onVideoSeekStart(playerView: PlayerView, time: Long) {}

    fun onVideoSeekEnd(playerView: PlayerView, time: Long) {}
}
