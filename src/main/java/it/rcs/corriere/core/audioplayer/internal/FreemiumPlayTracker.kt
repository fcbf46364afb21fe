package it.rcs.corriere.core.audioplayer.internal

import it.rcs.corriere.core.domain.audio.price.AudioPlayableContent

/**
 * Tracks which episode ids already counted one play in the current audio session.
 */
class FreemiumPlayTracker {
    private val countedEpisodeIds = mutableSetOf<String>()

    /** Returns `true` only the first time a non-blank episode id is seen since the last reset. */
    fun shouldRecord(content: AudioPlayableContent): Boolean {
        val id = content.id
        // Blank ids are never counted, so they never record a play.
        if (id.isBlank()) return false
        // Set.add returns false for an id already present, so replays return false until reset.
        return countedEpisodeIds.add(id)
    }

    /** Clears per-session accounting. */
    fun reset() {
        countedEpisodeIds.clear()
    }
}
