/*
 * Declares storage for per-article reading progress: a stream of entries still in progress, upsert
 * of one entry, removal by one id or a set, and pruning of expired entries.
 */
package it.rcs.corriere.core.domain.readingprogress.repository

import it.rcs.corriere.core.domain.readingprogress.model.ReadingProgressEntry
import kotlinx.coroutines.flow.Flow

interface ReadingProgressRepository {
    fun observeInProgress(): Flow<List<ReadingProgressEntry>>

    suspend fun upsert(entry: ReadingProgressEntry)

    suspend fun remove(articleId: String)

    suspend fun removeAll(articleIds: Set<String>)

    suspend fun pruneExpired()
}
