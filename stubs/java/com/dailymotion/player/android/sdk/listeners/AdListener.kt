// Stand-in for the Dailymotion Android Player SDK (public API the tree lacks): not served on Maven Central;
// ad events; every method a no-op by default.
package com.dailymotion.player.android.sdk.listeners

import com.dailymotion.player.android.sdk.PlayerView
import com.dailymotion.player.android.sdk.webview.events.PlayerEvent

interface AdListener {
    fun onAdStart(playerView: PlayerView, contextType: String, adPosition: String) {}

    fun onAdEnd(playerView: PlayerView, adEnd: PlayerEvent.AdEnd) {}

    fun onAdLoaded(playerView: PlayerView, adLoaded: PlayerEvent.AdLoaded) {}

    fun onAdPlay(playerView: PlayerView) {}

    fun onAdPause(playerView: PlayerView) {}

    fun onAdDurationChange(playerView: PlayerView, duration: Long) {}

    fun onAdTimeChange(playerView: PlayerView, time: Double) {}

    fun onAdClick(playerView: PlayerView) {}

    fun onAdImpression(playerView: PlayerView) {}
}
