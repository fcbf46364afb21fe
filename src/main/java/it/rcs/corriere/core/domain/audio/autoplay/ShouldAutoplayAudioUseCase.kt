/*
 * Decides autoplay from the holder's current snapshot. When that snapshot has no current item, the
 * shared player's loaded item id fills it in, so an item loaded in the shared player also blocks
 * autoplay.
 */
package it.rcs.corriere.core.domain.audio.autoplay

import it.rcs.corriere.core.domain.audio.player.AudioPlaybackSnapshot
import it.rcs.corriere.core.domain.audio.player.PlaybackStateHolder
import it.rcs.corriere.core.domain.audio.player.SharedAudioPlayerProbe

class ShouldAutoplayAudioUseCase(
    private val playbackStateHolder: PlaybackStateHolder,
    private val sharedPlayerProbe: SharedAudioPlayerProbe = SharedAudioPlayerProbe.NONE,
) {
    operator fun invoke(): Boolean = AudioAutoplayPolicy.canAutoplay(currentSnapshot())

    private fun currentSnapshot(): AudioPlaybackSnapshot {
        val snapshot = playbackStateHolder.snapshot.value
        // The holder's own item takes precedence, and the probe is consulted only as a fallback.
        if (snapshot.currentItemId != null) return snapshot
        val loadedItemId = sharedPlayerProbe.loadedItemId() ?: return snapshot
        return snapshot.copy(currentItemId = loadedItemId)
    }
}
