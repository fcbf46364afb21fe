/*
 * Implements the local data source by passing every call, with the same URL as key, straight to
 * AudioFeedCacheDataStore without adding logic of its own. Observing, reading, saving and clearing
 * therefore all share that one store's state.
 */
package it.rcs.corriere.core.data.feed.audio.datasource

import it.rcs.corriere.core.data.feed.audio.cache.AudioFeedCacheDataStore
import kotlinx.coroutines.flow.Flow

class AudioFeedLocalDataSourceImpl(
    private val store: AudioFeedCacheDataStore,
) : AudioFeedLocalDataSource {

    override fun observeCache(url: String): Flow<AudioFeedCacheEntry?> =
        store.observeCache(url)

    override suspend fun readCache(url: String): AudioFeedCacheEntry? =
        store.readCache(url)

    override suspend fun saveCache(url: String, entry: AudioFeedCacheEntry) {
        store.saveCache(url, entry)
    }

    override suspend fun clearCache(url: String) {
        store.clearCache(url)
    }
}
