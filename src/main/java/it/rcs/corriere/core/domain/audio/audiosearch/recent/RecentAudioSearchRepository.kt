package it.rcs.corriere.core.domain.audio.audiosearch.recent

import it.rcs.corriere.core.domain.audio.audiosearch.model.AudioSearchItem

import kotlinx.coroutines.flow.Flow

// Recent audio searches, kept per ownerKey (see RecentAudioSearchOwner).
// Removal is by the audio item id.
interface RecentAudioSearchRepository {
    fun observe(ownerKey: String): Flow<List<AudioSearchItem>>

    // Adds the item to the owner's recent list.
    suspend fun record(ownerKey: String, item: AudioSearchItem): Result<Unit>

    /**
     * The id is the AudioSearchItem id, the same field the policy deduplicates on.
     */
    suspend fun remove(ownerKey: String, id: String): Result<Unit>

    suspend fun clear(ownerKey: String): Result<Unit>
}
