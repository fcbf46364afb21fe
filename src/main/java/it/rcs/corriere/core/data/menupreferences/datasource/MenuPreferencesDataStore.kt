package it.rcs.corriere.core.data.menupreferences.datasource

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import java.io.IOException
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

/**
 * Cache-aside local datasource per la gestione menù dell'utente.
 *
 * Persiste la lista delle preferenze insieme all'`ownerRunaId`, al timestamp di
 * scrittura e (opzionale) a un `localId`; la freschezza è valutata sul TTL.
 */
class MenuPreferencesDataStore(
    private val dataStore: DataStore<Preferences>,
    private val nowProvider: () -> Long = { System.currentTimeMillis() },
) {
    // Uses the Context-level DataStore, so every instance built this way shares one file and one
    // in-memory state.
    constructor(
        context: Context,
        nowProvider: () -> Long = { System.currentTimeMillis() },
    ) : this(context.menuPreferencesDataStore, nowProvider)

    data class CacheEntry(
        val preferences: List<String>,
        val ownerRunaId: String,
        val isFresh: Boolean,
        /** `localId` salvato insieme alla cache, null se non è mai stato scritto. */
        val localId: String?,
    )

    /**
     * Lettura cache.
     *
     * Ritorna:
     *  - null se cache vuota/corrotta o senza `ownerRunaId`
     *  - CacheEntry con `isFresh = true` se TTL non scaduto
     *  - CacheEntry con `isFresh = false` se cache stale
     */
    suspend fun read(): CacheEntry? {
        // A read IOException is treated as an empty store, so read() returns null and the caller
        // refetches. Any other exception still propagates.
        val prefs = dataStore.data
            .catch { exception ->
                if (exception is IOException) emit(emptyPreferences())
                else throw exception
            }
            .first()

        val rawJson = prefs[KEY_PREFERENCES_JSON] ?: return null
        val storedOwnerId = prefs[KEY_OWNER_RUNA_ID] ?: return null
        // A missing timestamp counts as 0, which makes the entry stale under a wall-clock
        // nowProvider.
        val timestamp = prefs[KEY_TIMESTAMP] ?: 0L
        val storedLocalId = prefs[KEY_LOCAL_ID]

        // The comparison is strict. An entry written at T is fresh at T+23h59m and stale from
        // T+24h. A clock moved backwards gives a negative age, so the entry stays fresh.
        val isFresh = (nowProvider() - timestamp) < MENU_PREFS_TTL_MILLIS
        val preferences = decodePreferences(rawJson) ?: return null
        return CacheEntry(
            preferences = preferences,
            ownerRunaId = storedOwnerId,
            isFresh = isFresh,
            localId = storedLocalId,
        )
    }

    /**
     * Scrittura atomica: persiste lista JSON + ownerId + timestamp + (opzionale) localId.
     *
     * `localId` (nullable): se null, il valore eventualmente già salvato resta invariato.
     */
    suspend fun write(
        preferences: List<String>,
        ownerRunaId: String,
        localId: String? = null,
    ) {
        dataStore.edit { builder ->
            builder[KEY_PREFERENCES_JSON] = Json.encodeToString(ListSerializer(String.serializer()), preferences)
            builder[KEY_OWNER_RUNA_ID] = ownerRunaId
            builder[KEY_TIMESTAMP] = nowProvider()
            // Skipping the key keeps any earlier localId, even when ownerRunaId changes.
            if (localId != null) {
                builder[KEY_LOCAL_ID] = localId
            }
        }
    }

    /** Wipe esplicito cache. */
    suspend fun clear() {
        // Removes every key, localId included.
        dataStore.edit { builder -> builder.clear() }
    }

    private fun decodePreferences(rawJson: String): List<String>? {
        return try {
            Json.decodeFromString(ListSerializer(String.serializer()), rawJson)
        } catch (e: SerializationException) {
            // JSON corrotto: invalida cache forzando fetch fresh.
            null
        }
    }
}
