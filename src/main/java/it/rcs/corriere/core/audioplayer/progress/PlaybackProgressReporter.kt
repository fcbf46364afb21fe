/*
 * Works out the resume position for a queue item from the listening status the state holder keeps
 * in memory, keyed by item id.
 */
package it.rcs.corriere.core.audioplayer.progress

import it.rcs.corriere.core.audioplayer.api.AudioQueueItem
import it.rcs.corriere.core.data.audio.listening.holder.ListeningStatusStateHolder

class PlaybackProgressReporter(
    private val listeningStatusStateHolder: ListeningStatusStateHolder,
) {
    /**
     * Items with no saved status start at zero.
     */
    fun resolveResumePositionMs(item: AudioQueueItem): Long {
        return resolveResumePositionMsOrNull(item.id) ?: 0L
    }

    // Completed items, or items whose saved position reaches the duration, restart from the beginning.
    fun resolveResumePositionMsOrNull(itemId: String): Long? {
        val metadata = listeningStatusStateHolder.statusById.value[itemId] ?: return null
        if (metadata.isCompleted) return 0L
        val resume = metadata.playbackTimeMs.coerceAtLeast(0L)
        // A duration of 0 or less counts as unknown, so the saved position is used as it is. With
        // a duration of 60000, a saved 60000 gives 0 and a saved 30000 gives 30000.
        return if (metadata.durationMs > 0L && resume >= metadata.durationMs) 0L else resume
    }
}
