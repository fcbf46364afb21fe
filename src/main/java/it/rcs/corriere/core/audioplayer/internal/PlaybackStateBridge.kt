/*
 * Mirrors the audio controller's state into the shared playback holder. Calling start launches a
 * collector in the app scope. The collector reduces each state to the current item id, the playing
 * flag and the media URL, skips snapshots equal to the previous one, then logs and publishes the
 * rest. Each call to start launches another collector.
 */
package it.rcs.corriere.core.audioplayer.internal

import android.util.Log
import it.rcs.corriere.core.audioplayer.api.AudioPlayerController
import it.rcs.corriere.core.data.audio.player.DefaultPlaybackStateHolder
import it.rcs.corriere.core.domain.audio.player.AudioPlaybackSnapshot
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

internal class PlaybackStateBridge(
    private val controller: AudioPlayerController,
    private val holder: DefaultPlaybackStateHolder,
    private val appScope: CoroutineScope,
) {
    fun start() {
        appScope.launch {
            // The snapshot keeps only three fields, so state changes outside them give an equal
            // snapshot, which the equality check drops before it reaches the holder.
            controller.state
                .map { state ->
                    AudioPlaybackSnapshot(
                        currentItemId = state.currentItem?.id,
                        isPlaying = state.isPlaying,
                        currentMediaUrl = state.currentItem?.mediaUrl,
                    )
                }
                .distinctUntilChanged()
                .collect { snapshot ->
                    Log.d(
                        TAG,
                        "publish snapshot currentItemId=${snapshot.currentItemId} " +
                            "playing=${snapshot.isPlaying}",
                    )
                    // The holder only receives changed snapshots, and always in the order they
                    // came from the controller.
                    holder.publish(snapshot)
                }
        }
    }

    private companion object {
        const val TAG = "PlaybackStateBridge"
    }
}
