/*
 * Extends the generic local store contract for ContinueToListen with completed-item lookups, as a
 * single suspend read or a limited Flow list, and a read of the last entry.
 */
package it.rcs.corriere.views.audio.repository.favorites

import it.rcs.corriere.views.audio.data.local.entity.ContinueToListen
import kotlinx.coroutines.flow.Flow

interface ContinueToListenRepositoryInterface: LocalAudioInterface<ContinueToListen> {
    suspend fun getCompletedItemById(id: String): ContinueToListen?
    fun getLastCompletedItem(limit : Int): Flow<List<ContinueToListen>>
    suspend fun getLastContinueToListen(): ContinueToListen?
}
