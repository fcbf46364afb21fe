/*
 * Declares suspend fetch, status-check, delete and upsert operations that return Result, plus a
 * StateFlow of listening status keyed by id.
 */
package it.rcs.corriere.core.domain.audio.listening.repository

import it.rcs.corriere.core.domain.audio.listening.model.ListeningContentType
import it.rcs.corriere.core.domain.audio.listening.model.ListeningItem
import it.rcs.corriere.core.domain.audio.listening.model.ListeningMetadata
import kotlinx.coroutines.flow.StateFlow

interface ListeningRepository {

    companion object {
        /**
         * Both fetchRecent and fetchInProgress use this as their default limit.
         */
        const val DEFAULT_LIMIT = 8
    }

    suspend fun fetchRecent(limit: Int = DEFAULT_LIMIT): Result<List<ListeningItem>>
    suspend fun fetchInProgress(limit: Int = DEFAULT_LIMIT): Result<List<ListeningItem>>
    /**
     * The map's values are nullable, so an id can map to null instead of metadata.
     */
    suspend fun checkStatus(ids: Set<String>): Result<Map<String, ListeningMetadata?>>
    suspend fun delete(id: String): Result<Unit>
    suspend fun upsert(id: String, type: ListeningContentType, playbackTimeMs: Long, isCompleted: Boolean): Result<Unit>
    fun observeListeningStatus(): StateFlow<Map<String, ListeningMetadata>>
}
