package it.rcs.corriere.core.domain.audio.audiosearch.recent

import it.rcs.corriere.core.domain.audio.audiosearch.model.AudioSearchItem

// List policy for recent audio searches: newest first, unique by the audio
// item id (a repeat moves to the front instead of duplicating), capped at
// [MAX_ITEMS].
object RecentAudioSearchPolicy {
    const val MAX_ITEMS: Int = 10

    /**
     * Example: upserting B into [A, B, C] gives [B, A, C]. With ten items and a new id, the last
     * item is dropped.
     */
    fun upsert(current: List<AudioSearchItem>, item: AudioSearchItem): List<AudioSearchItem> {
        val deduplicated = current.filterNot { it.id == item.id }
        return (listOf(item) + deduplicated).take(MAX_ITEMS)
    }
}
