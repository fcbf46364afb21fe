package it.rcs.corriere.core.notifications.reengagement

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * Cold-start counter for the re-engagement push.
 *
 * Counts cold starts while notifications are disabled and is reset to zero
 * once notifications are enabled.
 */
public class ColdStartCounter(
    private val dataStore: DataStore<Preferences>,
) {
    /** Increments the counter while notifications are disabled; resets it otherwise. */
    public suspend fun maybeIncrement(notificationsEnabled: Boolean) {
        // Enabling resets the count, so it only covers cold starts since notifications were last
        // enabled.
        if (notificationsEnabled) {
            reset()
            return
        }
        // edit runs the read-modify-write atomically, so concurrent increments are not lost; an
        // absent key counts as 0, so the first call stores 1.
        dataStore.edit { prefs ->
            prefs[COLD_START_KEY] = (prefs[COLD_START_KEY] ?: 0) + 1
        }
    }

    /** Current counter value, 0 if it was never stored. */
    public suspend fun currentCount(): Int = dataStore.data
        .map { prefs -> prefs[COLD_START_KEY] ?: 0 }
        .first()

    /** Resets the counter to zero. */
    public suspend fun reset() {
        dataStore.edit { prefs -> prefs[COLD_START_KEY] = 0 }
    }

    public companion object {
        internal val COLD_START_KEY: Preferences.Key<Int> = intPreferencesKey("cold_start_count")
    }
}
