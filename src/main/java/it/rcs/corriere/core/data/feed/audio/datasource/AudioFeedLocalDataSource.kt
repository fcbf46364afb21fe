package it.rcs.corriere.core.data.feed.audio.datasource

import kotlinx.coroutines.flow.Flow

/**
 * Contratto data-layer per la cache locale degli Audio feed.
 */
interface AudioFeedLocalDataSource {
    /**
     * Entries are keyed by url; null means nothing is cached for it.
     */
    fun observeCache(url: String): Flow<AudioFeedCacheEntry?>
    suspend fun readCache(url: String): AudioFeedCacheEntry?
    suspend fun saveCache(url: String, entry: AudioFeedCacheEntry)
    suspend fun clearCache(url: String)
}
