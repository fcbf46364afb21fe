/*
 * Generic contract for a local store keyed by a String id: a limited observable list, plus suspend
 * reads and writes of single items.
 */
package it.rcs.corriere.views.audio.repository.favorites

import kotlinx.coroutines.flow.Flow

interface LocalAudioInterface<T> {
    fun getAll(limit: Int): Flow<List<T>>
    suspend fun getById(id: String): T?
    suspend fun upsert(item: T)
    suspend fun update(item: T)
    suspend fun delete(item: T)
    suspend fun deleteAll()
}
