/*
 * Implements the local feed cache contract by forwarding each call unchanged to a
 * FeedCacheDataStore, adding no logic of its own.
 */
package it.rcs.corriere.core.data.feed.datasource

import it.rcs.corriere.core.data.feed.cache.FeedCacheDataStore
import it.rcs.corriere.core.data.feed.cache.FeedCacheEntry
import kotlinx.coroutines.flow.Flow

class FeedLocalDataSourceImpl(
    private val store:FeedCacheDataStore
):FeedLocalDataSource {
    /**
     * The flow comes straight from the store, so when it emits is up to the store.
     */
    override fun observeCache(url: String): Flow<FeedCacheEntry?> {
        return store.observeCache(url)
    }

    override suspend fun readCache(url: String): FeedCacheEntry? {
        return store.readCache(url)
    }

    override suspend fun saveCache(url: String, entry: FeedCacheEntry) {
        store.saveCache(url,entry)
    }

    override suspend fun clearCache(url: String) {
        store.clearCache(url)
    }
}
