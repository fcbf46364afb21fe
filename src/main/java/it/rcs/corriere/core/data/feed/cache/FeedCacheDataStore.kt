package it.rcs.corriere.core.data.feed.cache

import android.util.Log
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json

/**
 * Offline cache for feed payloads, backed by an injected Preferences DataStore
 * (one entry per feed URL, keyed by the normalized URL).
 *
 * Freshness is never evaluated here: callers work from [FeedCacheEntry.savedAtEpochMs].
 */
class FeedCacheDataStore internal constructor(
    private val dataStore: DataStore<Preferences>,
    private val json: Json,
) {

    /** Reads the cached entry for [url], or null when absent or unreadable. */
    suspend fun readCache(url: String): FeedCacheEntry? {
        // Takes a snapshot of the current store contents. Null when the flow ends without emitting
        // or the key is absent.
        val stored = dataStore.data.firstOrNull()?.get(keyFor(url)) ?: return null
        return decodeEntry(stored)
    }

    /** Reactive variant of [readCache], re-emitting on every store update for [url]. */
    fun observeCache(url: String): Flow<FeedCacheEntry?> =
        dataStore.data.map { preferences ->
            preferences[keyFor(url)]?.let(::decodeEntry)
        }

    /** Saves [entry] (overwriting any previous one) under the key derived from [url]. */
    suspend fun saveCache(url: String, entry: FeedCacheEntry) {
        // Encoded before edit, so a serialization failure throws before any write is attempted.
        val raw = json.encodeToString(FeedCacheEntry.serializer(), entry)
        dataStore.edit { preferences ->
            preferences[keyFor(url)] = raw
        }
    }

    /** Removes the cached entry for [url]; a no-op when nothing is cached. */
    suspend fun clearCache(url: String) {
        dataStore.edit { preferences ->
            preferences.remove(keyFor(url))
        }
    }

    /**
     * The prefix keeps cache keys apart from other entries. URLs that normalize to the same string
     * share, and overwrite, one entry.
     */
    private fun keyFor(url: String): Preferences.Key<String> =
        stringPreferencesKey(CACHE_KEY_PREFIX + UrlKeyNormalizer.normalize(url))

    private fun decodeEntry(raw: String): FeedCacheEntry? =
        try {
            json.decodeFromString(FeedCacheEntry.serializer(), raw)
        } catch (e: SerializationException) {
            Log.w(TAG, "Discarding malformed cached feed entry", e)
            null
        }

    private companion object {
        const val TAG = "FeedCacheDataStore"
        const val CACHE_KEY_PREFIX = "feed_cache::"
    }
}
