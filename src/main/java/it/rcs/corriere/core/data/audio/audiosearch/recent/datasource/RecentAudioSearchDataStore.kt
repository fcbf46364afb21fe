package it.rcs.corriere.core.data.audio.audiosearch.recent.datasource

import android.content.Context
import android.util.Log

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.stringPreferencesKey

import java.io.IOException
import java.security.MessageDigest

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/**
 * DataStore backend for recent AudioSearch terms.
 *
 * The store owns key hashing and persistence details.
 */
class RecentAudioSearchDataStore internal constructor(
    private val dataStore: DataStore<Preferences>,
) {
    constructor(context: Context) : this(context.recentAudioSearchDataStore)

    /**
     * Unknown fields are ignored, so payloads carrying extra properties still decode instead of
     * falling back to an empty list.
     */
    private val json = Json { ignoreUnknownKeys = true }
    private val serializer = ListSerializer(RecentAudioSearchEntity.serializer())

    /**
     * Reactive stream of persisted recents for [ownerKey].
     *
     * `IOException` is downgraded to an empty stream so DataStore disk/read failures fail soft.
     */
    fun observe(ownerKey: String): Flow<List<RecentAudioSearchEntity>> {
        // Hashed once per subscription rather than on every emission.
        val key = preferenceKey(ownerKey)
        return dataStore.data
            .catch { error ->
                if (error is IOException) {
                    Log.w(TAG, "recents read failed", error)
                    emit(emptyPreferences())
                } else {
                    // Only disk read failures fail soft; other errors, including cancellation,
                    // still reach the collector.
                    throw error
                }
            }
            .map { preferences -> decode(preferences[key]) }
            .distinctUntilChanged()
    }

    /**
     * Read-modify-write helper backed by `dataStore.edit`, so updates are sequenced and fully
     * persisted before suspending returns. Removing the last item removes the key entirely.
     */
    suspend fun update(
        ownerKey: String,
        transform: (List<RecentAudioSearchEntity>) -> List<RecentAudioSearchEntity>,
    ) {
        val key = preferenceKey(ownerKey)
        dataStore.edit { preferences ->
            val updated = transform(decode(preferences[key]))
            // Writing nothing for an empty list keeps the absent key and the empty state
            // identical, since decode maps null to empty.
            if (updated.isEmpty()) {
                preferences.remove(key)
            } else {
                preferences[key] = json.encodeToString(serializer, updated)
            }
        }
    }

    /**
     * Decodes one stored payload defensively. Any malformed or type-mismatched JSON degrades to
     * an empty list rather than crashing callers that simply want to read recents.
     */
    private fun decode(raw: String?): List<RecentAudioSearchEntity> {
        // Null means the owner has no key yet.
        if (raw.isNullOrBlank()) return emptyList()
        return try {
            json.decodeFromString(serializer, raw)
        } catch (e: SerializationException) {
            Log.w(TAG, "recents payload corrupted — treating as empty", e)
            emptyList()
        } catch (e: IllegalArgumentException) {
            Log.w(TAG, "recents payload invalid — treating as empty", e)
            emptyList()
        }
    }

    /**
     * Maps the logical owner identity to a storage-safe preference key built from the
     * hex-encoded SHA-256 digest of [ownerKey].
     */
    private fun preferenceKey(ownerKey: String): Preferences.Key<String> {
        // A fresh digest per call, since MessageDigest instances keep state between updates.
        val digest = MessageDigest.getInstance(HASH_ALGORITHM)
            .digest(ownerKey.toByteArray(Charsets.UTF_8))
        // SHA-256 yields 32 bytes, so the hash is always 64 hex characters, e.g. byte -1 becomes
        // "ff".
        val hash = digest.joinToString(separator = "") { byte -> HEX_FORMAT.format(byte) }
        return stringPreferencesKey(KEY_PREFIX + hash)
    }
}
