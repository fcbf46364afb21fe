package it.rcs.corriere.core.adv.dfp.cache

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import java.io.IOException
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first

/**
 * Persists the DFP config payload as a raw JSON string with an
 * accompanying wall-clock timestamp.
 *
 * The DataStore<Preferences> instance can be injected; the [Context]
 * constructor uses the shared `dfpConfigDataStore` instance.
 */
class DfpConfigDataStore internal constructor(
    private val dataStore: DataStore<Preferences>,
    private val nowProvider: () -> Long = { System.currentTimeMillis() },
) {

    // Uses the delegate-backed instance, so every object built from a Context shares one DataStore
    // for the file.
    constructor(
        context: Context,
        nowProvider: () -> Long = { System.currentTimeMillis() },
    ) : this(
        context.dfpConfigDataStore,
        nowProvider,
    )

    /**
     * Reads the cache state.
     *
     * - Returns `null` when nothing is cached or when an [IOException] blocks
     *   access to the file (the latter is treated as "cache empty").
     * - Non-IO exceptions are rethrown.
     */
    suspend fun read(): DfpConfigCacheEntry? {
        val preferences = dataStore.data
            .catch { e ->
                if (e is IOException) {
                    // An unreadable file becomes empty preferences, so the RAW_JSON lookup below
                    // returns null, just as when nothing is cached.
                    emit(emptyPreferences())
                } else {
                    throw e
                }
            }
            .first()

        val rawJson = preferences[Keys.RAW_JSON] ?: return null
        // JSON stored without a timestamp is reported as written at 0L, the oldest possible age.
        val timestamp = preferences[Keys.LAST_UPDATED_TIMESTAMP_MILLIS] ?: 0L
        return DfpConfigCacheEntry(rawJson = rawJson, lastUpdatedTimestampMillis = timestamp)
    }

    /**
     * Persists [rawJson] together with the current timestamp taken from
     * [nowProvider].
     */
    suspend fun write(rawJson: String) {
        // Both keys are written in one edit transaction, so a reader never sees new JSON with a
        // stale timestamp.
        dataStore.edit { prefs ->
            prefs[Keys.RAW_JSON] = rawJson
            prefs[Keys.LAST_UPDATED_TIMESTAMP_MILLIS] = nowProvider()
        }
    }

    /** Erases the cache entry (raw JSON + timestamp). */
    suspend fun clear() {
        dataStore.edit { prefs -> prefs.clear() }
    }
}
