/*
 * Contract for the local feed cache keyed by url: observe an entry as a flow, or read, save and
 * clear it.
 */
package it.rcs.corriere.core.data.feed.datasource

import it.rcs.corriere.core.data.feed.cache.FeedCacheEntry
import kotlinx.coroutines.flow.Flow

interface FeedLocalDataSource {
    fun observeCache(url: String): Flow<FeedCacheEntry?>
    suspend fun readCache(url: String): FeedCacheEntry?
    suspend fun saveCache(url: String, entry: FeedCacheEntry)
    suspend fun clearCache(url: String)
}
