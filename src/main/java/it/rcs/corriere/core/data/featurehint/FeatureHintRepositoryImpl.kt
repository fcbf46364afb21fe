package it.rcs.corriere.core.data.featurehint

import android.content.Context
import android.util.Log

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit

import it.rcs.corriere.core.domain.featurehint.FeatureHintId
import it.rcs.corriere.core.domain.featurehint.FeatureHintRepository

import java.util.concurrent.CancellationException

import kotlinx.coroutines.flow.first

/**
 * DataStore-Preferences-backed implementation of [FeatureHintRepository].
 * Each hint's seen flag is stored as a boolean preference keyed by
 * `seen_` followed by the hint's storage key.
 *
 * The [Context] constructor resolves the process-wide `DataStore<Preferences>`
 * instance for the `"feature_hints"` file; the [DataStore] constructor takes
 * the store directly.
 *
 * Read and write failures are logged and rethrown; cancellation is rethrown
 * without logging.
 */
class FeatureHintRepositoryImpl internal constructor(
    private val dataStore: DataStore<Preferences>,
) : FeatureHintRepository {

    /** Binds the process-wide `"feature_hints"` DataStore. */
    constructor(context: Context) : this(context.featureHintsDataStore)

    override suspend fun hasBeenSeen(id: FeatureHintId): Boolean {
        return try {
            val prefs = dataStore.data.first()
            // An absent key means the hint was never marked, so it reads as unseen.
            prefs[seenKey(id)] ?: false
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.w(TAG, "hasBeenSeen(${id.storageKey}) read failed", e)
            throw e
        }
    }

    override suspend fun markSeen(id: FeatureHintId) {
        try {
            // Writing true is idempotent, so repeated calls leave the same stored state.
            dataStore.edit { prefs ->
                prefs[seenKey(id)] = true
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e(TAG, "markSeen(${id.storageKey}) write failed", e)
            throw e
        }
    }

    /**
     * For storageKey "intro" the key is "seen_intro". Changing the prefix or a storage key makes
     * earlier flags unreachable, so those hints read as unseen again.
     */
    private fun seenKey(id: FeatureHintId): Preferences.Key<Boolean> =
        booleanPreferencesKey(SEEN_KEY_PREFIX + id.storageKey)

    private companion object {
        const val TAG = "FeatureHintRepository"
        const val SEEN_KEY_PREFIX = "seen_"
    }
}
