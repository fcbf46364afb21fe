package it.rcs.corriere.core.data.audio.appcar.store

import android.content.Context
import android.util.Log
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStore
import it.rcs.corriere.core.domain.audio.appcar.store.AppCarWallSuppressionStore
import java.io.IOException
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import androidx.datastore.preferences.core.stringPreferencesKey

/**
 * Default [AppCarWallSuppressionStore]: persiste in Preferences DataStore sotto la chiave
 * `last_shown_exhausted_at_<userId>`, una per-utente.
 *
 * Best-effort: una lettura fallita per IO degrada a "nessun valore" senza crashare, e una
 * scrittura fallita in [markShown] viene solo loggata col tag [TAG].
 */
class AppCarWallSuppressionStoreImpl(
    private val dataStore: DataStore<Preferences>,
) : AppCarWallSuppressionStore {

    constructor(context: Context) : this(context.appCarWallSuppressionDataStore)


    override suspend fun lastShownExhaustedAt(userId: String): String? =
        prefs()[key(userId)]

    override suspend fun markShown(userId: String, exhaustedAt: String) {
        runCatching { dataStore.edit { it[key(userId)] = exhaustedAt } }
            .onFailure { Log.w(TAG, "markShown write failed", it) }
    }

    // Chiave per-utente: prefisso + userId.
    private fun key(userId: String): Preferences.Key<String> =
        stringPreferencesKey("$PREFIX_LAST_SHOWN$userId")

    // IO fallito -> preferenze vuote (nessun watermark) anziche' crash
    private suspend fun prefs(): Preferences =
        dataStore.data
            .catch { if (it is IOException) emit(emptyPreferences()) else throw it }
            .first()

    private companion object {
        const val TAG = "AppCarWallSuppression"
        /** Prefisso delle chiavi `last_shown_exhausted_at_<userId>`. */
        const val PREFIX_LAST_SHOWN = "last_shown_exhausted_at_"
    }
}

private const val DATASTORE_NAME = "app_car_wall_suppression"

/** DataStore singleton a livello file (un solo accesso a processo). */
private val Context.appCarWallSuppressionDataStore: DataStore<Preferences>
        by preferencesDataStore(name = DATASTORE_NAME)
