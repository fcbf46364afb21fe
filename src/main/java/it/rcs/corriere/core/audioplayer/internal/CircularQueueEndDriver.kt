package it.rcs.corriere.core.audioplayer.internal

import android.util.Log
import androidx.media3.common.Player

/** Keeps a [CircularQueuePolicy]-circular queue alive when the player reaches its last item. */
internal class CircularQueueEndDriver(private val player: () -> Player) : Player.Listener {

    override fun onPlaybackStateChanged(playbackState: Int) {
        if (playbackState != Player.STATE_ENDED) return

        val exo = player()
        // A non-circular queue is left in the ended state.
        if (!CircularQueuePolicy.isCircular(exo.mediaItemCount)) return

        Log.d(TAG, "Queue ended on its last item — wrapping to the first item")

        // wrap to the first item; if that fails, stop the player instead
        runCatching { exo.seekToDefaultPosition(0) }
            .onFailure { error ->
                Log.w(TAG, "Circular queue wrap failed — stopping the player", error)
                // The stop is guarded too, so a second failure is logged instead of escaping the
                // listener callback.
                runCatching { exo.stop() }
                    .onFailure { stopError -> Log.e(TAG, "Stop after a failed circular queue wrap failed", stopError) }
            }
    }

    private companion object {
        const val TAG = "CircularQueueEndDriver"
    }
}
