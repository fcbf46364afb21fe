package it.rcs.corriere.core.data.userlocal.datasource

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

/**
 * Cache locale del "locale scelto dall'utente" con TTL, insieme al flag di risoluzione
 * del device e al flag della rationale di localizzazione.
 */
class UserLocalDataStore(
    private val dataStore: DataStore<Preferences>,
    private val nowProvider: () -> Long = { System.currentTimeMillis() },
) {
    /** Convenience: risolve il DataStore dal Context. */
    constructor(context: Context, nowProvider: () -> Long = { System.currentTimeMillis() }) :
        this(context.userLocalDataStore, nowProvider)

    /**
     * Item scelto dall'utente, con flag di freschezza (TTL).
     */
    data class CacheEntry(
        val localId: String,
        val localTitle: String,
        val ownerRunaId: String?,
        val isFresh: Boolean,
    )

    /**
     * Lettura del "locale scelto dall'utente" se presente.
     */
    suspend fun read(): CacheEntry? {
        // A read IOException counts as empty preferences, so the caller sees null and does not
        // crash. Any other exception is rethrown.
        val prefs = dataStore.data
            .catch { e -> if (e is IOException) emit(emptyPreferences()) else throw e }
            .first()

        val localId = prefs[KEY_LOCAL_ID] ?: return null
        val localTitle = prefs[KEY_LOCAL_TITLE] ?: return null
        val ownerRunaId = prefs[KEY_OWNER_RUNA_ID]
        // A missing timestamp counts as 0. The entry is then returned as stale rather than
        // dropped. This differs from readDeviceResolved(), which returns null in that case.
        val fetchedAt = prefs[KEY_TIMESTAMP] ?: 0L
        // If the stored timestamp is ahead of nowProvider() (for example, the clock was moved
        // back), the difference is negative and the entry counts as fresh.
        val isFresh = (nowProvider() - fetchedAt) < USER_LOCAL_TTL_MILLIS

        return CacheEntry(localId, localTitle, ownerRunaId, isFresh)
    }

    /**
     * Scrittura esplicita: timestamp reimpostato, TTL si rinnova.
     * @param ownerRunaId null cancella la chiave.
     */
    suspend fun write(
        localId: String,
        localTitle: String,
        ownerRunaId: String?,
    ) {
        // All four keys are written in one transaction, so a reader never sees a new id paired
        // with an old timestamp.
        dataStore.edit { prefs ->
            prefs[KEY_LOCAL_ID] = localId
            prefs[KEY_LOCAL_TITLE] = localTitle
            // Removing the key, rather than keeping the previous owner, means read() returns null
            // for ownerRunaId.
            if (ownerRunaId == null) prefs.remove(KEY_OWNER_RUNA_ID) else prefs[KEY_OWNER_RUNA_ID] = ownerRunaId
            prefs[KEY_TIMESTAMP] = nowProvider()
        }
    }

    /**
     * Cancella l'intero stato locale.
     *
     * NB: pulisce ANCHE il flag di risoluzione del device. Per cancellare solo la scelta
     * esplicita conservando il flag del device usare [clearExplicitChoice].
     */
    suspend fun clear() {
        // This removes every key in the store, including the location rationale flag. That flag
        // then reads as false again.
        dataStore.edit { it.clear() }
    }

    /**
     * Cancella SOLO il "locale scelto dall'utente" (id/titolo/owner/timestamp),
     * conservando il flag di risoluzione del device ([KEY_DEVICE_RESOLVED_LOCAL_ID]).
     */
    suspend fun clearExplicitChoice() {
        dataStore.edit { prefs ->
            prefs.remove(KEY_LOCAL_ID)
            prefs.remove(KEY_LOCAL_TITLE)
            prefs.remove(KEY_OWNER_RUNA_ID)
            prefs.remove(KEY_TIMESTAMP)
        }
    }

    // ---- Flag di risoluzione GPS del device ----------------------

    /**
     * Risultato letto al riavvio: chiavi device-resolved valorizzate + flag di freschezza (TTL).
     */
    data class DeviceResolvedEntry(
        val localId: String,
        val localTitle: String,
        val resolvedAt: Long,
        val isFresh: Boolean,
    )

    /**
     * Lettura del flag "GPS risolto sul device" se valorizzato.
     *
     * `null` se mai scritto o se una delle chiavi è assente. `isFresh` segue [DEVICE_RESOLVED_TTL_MILLIS] (24h).
     */
    suspend fun readDeviceResolved(): DeviceResolvedEntry? {
        val prefs = dataStore.data
            .catch { e -> if (e is IOException) emit(emptyPreferences()) else throw e }
            .first()

        val localId = prefs[KEY_DEVICE_RESOLVED_LOCAL_ID] ?: return null
        val localTitle = prefs[KEY_DEVICE_RESOLVED_LOCAL_TITLE] ?: return null
        /**
         * All three keys are required. Here a missing timestamp means "absent", not "stale".
         */
        val resolvedAt = prefs[KEY_DEVICE_RESOLVED_AT] ?: return null
        val isFresh = (nowProvider() - resolvedAt) < DEVICE_RESOLVED_TTL_MILLIS

        return DeviceResolvedEntry(localId, localTitle, resolvedAt, isFresh)
    }

    /**
     * Scrittura del flag "GPS risolto sul device".
     *
     * Coesiste con lo stato "locale scelto dall'utente": condividono il DataStore
     * ma con chiavi e TTL diversi.
     */
    suspend fun writeDeviceResolved(localId: String, localTitle: String) {
        dataStore.edit { prefs ->
            prefs[KEY_DEVICE_RESOLVED_LOCAL_ID] = localId
            prefs[KEY_DEVICE_RESOLVED_LOCAL_TITLE] = localTitle
            prefs[KEY_DEVICE_RESOLVED_AT] = nowProvider()
        }
    }

    /**
     * Cancella SOLO lo stato device-resolved. Mantiene ogni altro stato.
     */
    suspend fun clearDeviceResolved() {
        dataStore.edit { prefs ->
            prefs.remove(KEY_DEVICE_RESOLVED_LOCAL_ID)
            prefs.remove(KEY_DEVICE_RESOLVED_LOCAL_TITLE)
            prefs.remove(KEY_DEVICE_RESOLVED_AT)
        }
    }

    // ---- Flag rationale di localizzazione ------------------------------

    /**
     * Lettura del flag "rationale di localizzazione già mostrata".
     *
     * `false` se mai scritto. Persiste tra i riavvii.
     */
    suspend fun readLocationRationaleShown(): Boolean {
        val prefs = dataStore.data
            .catch { e -> if (e is IOException) emit(emptyPreferences()) else throw e }
            .first()

        // It also reads as false after a read IOException, not only when it was never written.
        return prefs[KEY_LOCATION_RATIONALE_SHOWN] ?: false
    }

    /**
     * Scrittura del flag "rationale di localizzazione già mostrata".
     */
    suspend fun writeLocationRationaleShown(shown: Boolean) {
        dataStore.edit { prefs ->
            prefs[KEY_LOCATION_RATIONALE_SHOWN] = shown
        }
    }

    private companion object {
        /**
         * 24 hours is 24 × 3,600,000 = 86,400,000 ms.
         */
        private val DEVICE_RESOLVED_TTL_MILLIS = TimeUnit.HOURS.toMillis(24L)
    }
}

/**
 * This name is the DataStore's file name on disk. Renaming it starts an empty store, and the
 * values saved under the old name are no longer read.
 */
private const val DATASTORE_NAME = "user_local"

/**
 * Cache del `local_id` utente, con snapshot del titolo, owner e timestamp di scrittura.
 */
internal val Context.userLocalDataStore: DataStore<Preferences> by preferencesDataStore(name = DATASTORE_NAME)

/** TTL del local_id cacheato: 24 h. */
internal val USER_LOCAL_TTL_MILLIS: Long = TimeUnit.HOURS.toMillis(24L)

/**
 * These strings are the keys as stored on disk. Renaming one leaves the saved value unreachable,
 * so it reads as absent.
 */
internal val KEY_LOCAL_ID = stringPreferencesKey("local_id")
internal val KEY_LOCAL_TITLE = stringPreferencesKey("local_title")
internal val KEY_OWNER_RUNA_ID = stringPreferencesKey("owner_runa_id")
internal val KEY_TIMESTAMP = longPreferencesKey("timestamp_ms")

// ── Stato device-resolved ────────────────────────────────────────────────────
internal val KEY_DEVICE_RESOLVED_LOCAL_ID = stringPreferencesKey("device_resolved_local_id")
internal val KEY_DEVICE_RESOLVED_LOCAL_TITLE = stringPreferencesKey("device_resolved_local_title")
internal val KEY_DEVICE_RESOLVED_AT = longPreferencesKey("device_resolved_at")
internal val KEY_LOCATION_RATIONALE_SHOWN = booleanPreferencesKey("location_rationale_shown")
