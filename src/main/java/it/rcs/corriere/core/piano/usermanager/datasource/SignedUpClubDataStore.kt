package it.rcs.corriere.core.piano.usermanager.datasource

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import java.io.IOException
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import java.util.concurrent.TimeUnit

class SignedUpClubDataStore(
    context: Context,
    private val nowProvider: () -> Long = { System.currentTimeMillis() }
) {
    data class CacheEntry(val cluster: String?, val isFresh: Boolean, val ownerRunaId: String?)

    private val dataStore = context.signedUpClubDataStore

    suspend fun read(): CacheEntry? {
        // An IOException reads as empty storage, so the method returns null. Other errors
        // propagate.
        val prefs = dataStore.data
            .catch { e ->
                if (e is IOException) emit(emptyPreferences()) else throw e
            }
            .first()
        // A write(null) keeps the timestamp but drops the cluster, so it reads back as null.
        val cluster = prefs[KEY_CLUSTER] ?: return null
        // A missing timestamp counts as epoch 0, which makes the entry stale.
        val timestamp = prefs[KEY_TIMESTAMP] ?: 0L
        // A negative age, from the clock moving back, still counts as fresh.
        val fresh = (nowProvider() - timestamp) < SIGNED_UP_CLUB_TTL_MILLIS
        return CacheEntry(cluster = cluster, isFresh = fresh, ownerRunaId = prefs[KEY_OWNER_RUNA_ID])
    }

    suspend fun write(cluster: String?, ownerRunaId: String) {
        dataStore.edit { prefs ->
            if (cluster == null) prefs.remove(KEY_CLUSTER) else prefs[KEY_CLUSTER] = cluster
            prefs[KEY_OWNER_RUNA_ID] = ownerRunaId
            prefs[KEY_TIMESTAMP] = nowProvider()
        }
    }

    suspend fun clear() {
        dataStore.edit { prefs -> prefs.clear() }
    }
}

/**
 * Renaming this points the store at a new file, so cluster and timestamp values already written
 * stop being read. Only one DataStore may be active per file, hence the single top-level delegate.
 */
private const val DATASTORE_NAME = "signed_up_club"

/**
 * Singleton Preferences DataStore backed by the `signed_up_club` file.
 * Holds the stored cluster value together with the epoch-millis at which
 * it was last written.
 *
 * The instance is created lazily on first access.
 */
internal val Context.signedUpClubDataStore: DataStore<Preferences>
        by preferencesDataStore(name = DATASTORE_NAME)

/** Lifetime of a stored cluster value: 24 hours. */
internal val SIGNED_UP_CLUB_TTL_MILLIS: Long = TimeUnit.HOURS.toMillis(24L)

/** DataStore key for the persisted cluster value. */
internal val KEY_CLUSTER: Preferences.Key<String> = stringPreferencesKey("cluster")

/** DataStore key for the epoch-millis at which [KEY_CLUSTER] was last persisted. */
internal val KEY_TIMESTAMP: Preferences.Key<Long> = longPreferencesKey("timestamp_ms")

/** DataStore key for the runaId the persisted [KEY_CLUSTER] belongs to. */
internal val KEY_OWNER_RUNA_ID: Preferences.Key<String> = stringPreferencesKey("owner_runa_id")
