/*
 * Persists how often and when a prompt was shown, in a Preferences DataStore. currentState reads
 * one snapshot of two keys into a NotificationPromptScheduleState, and recordShownNow increments
 * the count and stores the time under the same keys.
 */
package it.rcs.corriere.core.notifications.reengagement

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import it.rcs.corriere.core.domain.notifications.reengagement.NotificationPromptScheduleState
import it.rcs.corriere.core.domain.notifications.reengagement.NotificationPromptScheduleStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/** DataStore-backed implementation of [NotificationPromptScheduleStore]. */
public class DataStoreNotificationPromptScheduleStore(
    private val dataStore: DataStore<Preferences>,
) : NotificationPromptScheduleStore {

    /**
     * Takes only the first emission, so a fresh store yields shownCount 0 and a null lastShownAt.
     */
    override suspend fun currentState(): NotificationPromptScheduleState = dataStore.data
        .map { prefs ->
            NotificationPromptScheduleState(
                shownCount = prefs[SHOWN_COUNT_KEY] ?: 0,
                lastShownAt = prefs[LAST_SHOWN_AT_KEY],
            )
        }
        .first()

    override suspend fun recordShownNow(now: Long) {
        // Both writes run in one edit transaction, so count and timestamp change together; a
        // stored count of 2 becomes 3.
        dataStore.edit { prefs ->
            prefs[SHOWN_COUNT_KEY] = (prefs[SHOWN_COUNT_KEY] ?: 0) + 1
            prefs[LAST_SHOWN_AT_KEY] = now
        }
    }

    public companion object {
        /**
         * These key names identify the stored values, so renaming one leaves the old value unread.
         */
        internal val SHOWN_COUNT_KEY: Preferences.Key<Int> = intPreferencesKey("hp_prompt_shown_count")
        internal val LAST_SHOWN_AT_KEY: Preferences.Key<Long> = longPreferencesKey("hp_prompt_last_shown_at")
    }
}
