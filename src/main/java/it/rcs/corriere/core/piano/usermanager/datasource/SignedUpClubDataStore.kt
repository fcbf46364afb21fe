package it.rcs.corriere.core.piano.usermanager.datasource

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import java.io.IOException
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first

class SignedUpClubDataStore(
    context: Context,
    private val nowProvider: () -> Long = { System.currentTimeMillis() }
) {
    data class CacheEntry(val cluster: String?, val isFresh: Boolean)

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
        return CacheEntry(cluster = cluster, isFresh = fresh)
    }

    suspend fun write(cluster: String?) {
        dataStore.edit { prefs ->
            if (cluster == null) prefs.remove(KEY_CLUSTER) else prefs[KEY_CLUSTER] = cluster
            prefs[KEY_TIMESTAMP] = nowProvider()
        }
    }

    suspend fun clear() {
        dataStore.edit { prefs -> prefs.clear() }
    }
}
