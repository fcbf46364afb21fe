/*
 * Persists at most one pending preference batch as JSON under a single DataStore string key. save
 * encodes through PendingPreferencesEntity and replaces any earlier batch. load reads the current
 * snapshot and decodes it, and clear removes the key.
 */
package it.rcs.corriere.core.notifications.pending

import android.util.Log
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import it.rcs.corriere.core.domain.notifications.model.PushPreferences
import it.rcs.corriere.core.domain.notifications.repository.PendingPreferencesPersistence
import kotlinx.coroutines.flow.first
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json

/**
 * DataStore-backed [PendingPreferencesPersistence]: at most one pending batch,
 * stored as a JSON blob under a single string key. A payload that fails to
 * decode is treated as no pending batch; the next save overwrites it.
 */
class PendingPreferencesPersistenceImpl(
    private val dataStore: DataStore<Preferences>,
    private val json: Json,
) : PendingPreferencesPersistence {

    override suspend fun load(): PushPreferences? {
        // Reads only the current snapshot. A missing key means no batch is pending.
        val raw = dataStore.data.first()[PENDING_KEY] ?: return null
        return decode(raw)?.toDomain()
    }

    override suspend fun save(preferences: PushPreferences) {
        val encoded = json.encodeToString(
            PendingPreferencesEntity.serializer(),
            PendingPreferencesEntity.fromDomain(preferences),
        )
        // edit applies the write as one atomic update, so a concurrent load sees either the old
        // batch or the new one.
        dataStore.edit { it[PENDING_KEY] = encoded }
    }

    override suspend fun clear() {
        dataStore.edit { it.remove(PENDING_KEY) }
    }

    /**
     * Returns null only for SerializationException. Other exceptions reach load's caller, and the
     * bad payload stays stored until save or clear replaces it.
     */
    private fun decode(raw: String): PendingPreferencesEntity? = try {
        json.decodeFromString(PendingPreferencesEntity.serializer(), raw)
    } catch (e: SerializationException) {
        Log.w(TAG, "Discarding malformed pending preferences payload.", e)
        null
    }

    private companion object {
        const val TAG = "PendingPrefsPersist"
        val PENDING_KEY: Preferences.Key<String> =
            stringPreferencesKey("pending_preferences_json")
    }
}
