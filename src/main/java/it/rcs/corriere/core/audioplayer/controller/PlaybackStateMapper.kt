/*
 * Turns a PlayerSnapshot into the public AudioPlaybackState, copying most fields unchanged and
 * normalising just three of them.
 */
package it.rcs.corriere.core.audioplayer.controller

import it.rcs.corriere.core.audioplayer.api.AudioPlaybackState

/** Mapping snapshot player → API pubblica. */
internal object PlaybackStateMapper {
    /**
     * Negative position and duration become 0, and an empty queue reports index -1 whatever the
     * snapshot says, e.g. queueSize 0 with queueIndex 0 yields -1.
     */
    fun map(snapshot: PlayerSnapshot): AudioPlaybackState =
        AudioPlaybackState(
            isPlaying = snapshot.isPlaying,
            isBuffering = snapshot.isBuffering,
            currentItem = snapshot.currentItem,
            positionMs = snapshot.positionMs.coerceAtLeast(0),
            durationMs = snapshot.durationMs.coerceAtLeast(0),
            speed = snapshot.speed,
            queueIndex = if (snapshot.queueSize == 0) -1 else snapshot.queueIndex,
            queueSize = snapshot.queueSize,
            queueItemIds = snapshot.queueItemIds,
            hasNext = snapshot.hasNext,
            hasPrevious = snapshot.hasPrevious,
            error = snapshot.error,
        )
}
