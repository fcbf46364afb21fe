// Stand-in for the Dailymotion Android Player SDK (public API the tree lacks): not served on Maven Central;
// player events; every method a no-op by default.
package com.dailymotion.player.android.sdk.listeners

import androidx.fragment.app.DialogFragment
import com.dailymotion.player.android.sdk.PlayerView
import com.dailymotion.player.android.sdk.webview.error.PlayerError

interface PlayerListener {
    fun onPlayerCriticalPathReady(playerView: PlayerView) {}

    fun onPlayerError(playerView: PlayerView, playerError: PlayerError) {}

    fun onFullscreenRequested(playerDialogFragment: DialogFragment) {}

    fun onFullscreenExit(playerView: PlayerView) {}

    fun onPlayerVolumeChange(playerView: PlayerView, volume: Long, muted: Boolean) {}
}
