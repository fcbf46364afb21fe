/*
 * Caches the notification topic catalogue in a Preferences DataStore as one JSON string plus the
 * time it was saved. save encodes the DTO and writes both keys together. getCached reads one
 * snapshot, decodes the JSON and maps it to the domain model through NotificationTopicsMapper. A
 * corrupt payload is logged and treated as no cache.
 */
package it.rcs.corriere.core.data.notifications.datasource

import android.util.Log

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

import it.rcs.corriere.core.data.notifications.mapper.NotificationTopicsMapper
import it.rcs.corriere.core.domain.notifications.model.NotificationTopicsList
import it.rcs.corriere.core.network.notifications.dto.NotificationTopicsListDto

import kotlinx.coroutines.flow.first
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json

/** Local JSON cache for the notification topic catalogue. */
class NotificationTopicsLocalDataSource(
    private val dataStore: DataStore<Preferences>,
    private val json: Json,
) {

    /**
     * Pairs the mapped catalogue with the millisecond timestamp that was passed to save.
     */
    data class CachedEntry(
        val list: NotificationTopicsList,
        val cachedAtMs: Long,
    )

    /**
     * Returns null when no JSON is stored or the JSON fails to decode. A missing timestamp
     * alongside valid JSON yields 0L.
     */
    suspend fun getCached(): CachedEntry? {
        /**
         * first() takes a single current snapshot instead of observing later changes.
         */
        val prefs = dataStore.data.first()
        val raw = prefs[TOPICS_LIST_JSON] ?: return null
        val cachedAtMs = prefs[CACHED_AT_MS] ?: 0L
        val dto = decode(raw) ?: return null
        return CachedEntry(NotificationTopicsMapper.map(dto), cachedAtMs)
    }

    suspend fun save(dto: NotificationTopicsListDto, nowMs: Long) {
        val raw = json.encodeToString(NotificationTopicsListDto.serializer(), dto)
        // Both keys are written in one edit, so the JSON and its timestamp are stored together.
        dataStore.edit { prefs ->
            prefs[TOPICS_LIST_JSON] = raw
            prefs[CACHED_AT_MS] = nowMs
        }
    }

    suspend fun clear() {
        // Removes every key in this DataStore, not only the two keys used here.
        dataStore.edit { it.clear() }
    }

    private fun decode(raw: String): NotificationTopicsListDto? =
        try {
            json.decodeFromString(NotificationTopicsListDto.serializer(), raw)
        } catch (e: SerializationException) {
            Log.w(TAG, "Discarding malformed cached topics list.", e)
            null
        }

    private companion object {
        const val TAG = "NotifTopicsLocalDs"

        val TOPICS_LIST_JSON = stringPreferencesKey("topics_list_json")
        val CACHED_AT_MS = longPreferencesKey("cached_at_ms")
    }
}
