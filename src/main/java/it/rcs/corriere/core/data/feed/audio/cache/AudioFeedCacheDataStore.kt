/*
 * Caches audio feed entries per URL as JSON strings in a Preferences DataStore. Reads and
 * observation decode the stored string on the way out, writes encode on the way in, and a
 * malformed entry is returned as null instead of throwing.
 */
package it.rcs.corriere.core.data.feed.audio.cache

import android.util.Log

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey

import it.rcs.corriere.core.data.feed.audio.datasource.AudioFeedCacheEntry
import it.rcs.corriere.core.data.feed.cache.UrlKeyNormalizer

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json

class AudioFeedCacheDataStore(
    private val dataStore: DataStore<Preferences>,
    private val json: Json,
) {

    /**
     * Takes one snapshot of the store; returns null when the key is absent or the stored JSON
     * fails to decode.
     */
    suspend fun readCache(url: String): AudioFeedCacheEntry? =
        dataStore.data.firstOrNull()?.get(keyFor(url))?.let { decodeEntry(it) }

    /**
     * Emits again on every store change, including changes to other keys.
     */
    fun observeCache(url: String): Flow<AudioFeedCacheEntry?> =
        dataStore.data.map { prefs -> prefs[keyFor(url)]?.let { decodeEntry(it) } }

    suspend fun saveCache(url: String, entry: AudioFeedCacheEntry) {
        val raw = json.encodeToString(AudioFeedCacheEntry.serializer(), entry)
        // Replaces any entry already stored under the same key.
        dataStore.edit { prefs -> prefs[keyFor(url)] = raw }
    }

    suspend fun clearCache(url: String) {
        dataStore.edit { prefs -> prefs.remove(keyFor(url)) }
    }

    /**
     * URLs that normalize to the same string share one entry.
     */
    private fun keyFor(url: String): Preferences.Key<String> =
        stringPreferencesKey("$CACHE_KEY_PREFIX${UrlKeyNormalizer.normalize(url)}")

    private fun decodeEntry(raw: String): AudioFeedCacheEntry? =
        try {
            // Only SerializationException is caught, so other decoding errors reach the caller;
            // the bad entry stays stored.
            json.decodeFromString(AudioFeedCacheEntry.serializer(), raw)
        } catch (throwable: SerializationException) {
            Log.w(TAG, "Discarding malformed cached audio feed entry", throwable)
            null
        }

    private companion object {
        const val TAG = "AudioFeedCacheDataStore"
        const val CACHE_KEY_PREFIX = "audio_feed_cache::"
    }
}
