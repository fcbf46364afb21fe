package it.rcs.corriere.views.audio.player

import android.util.Pair

import kotlinx.coroutines.delay

// Posts the current position and duration while playing, then waits before the next tick.
suspend fun AudioPlayerManager.reportProgress() {
    val player = exoPlayer
    if (player.isPlaying) {
        _progressStatus.postValue(
            Pair(player.currentPosition.toInt(), (player.duration).toInt())
        )
    }
    // The delay also runs while paused, so a loop calling this never spins.
    delay(50)
}
