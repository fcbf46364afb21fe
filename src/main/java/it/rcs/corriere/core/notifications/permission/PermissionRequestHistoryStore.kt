package it.rcs.corriere.core.notifications.permission

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * Persists whether `POST_NOTIFICATIONS` has already been requested from the system at least once.
 *
 * The system maintains its own "don't ask again" state, but we need an orthogonal signal to
 * disambiguate two cases that look identical from the outside (both surface as
 * `shouldShowRequestPermissionRationale == false` on Android 13+):
 * - **Before the first request**: rationale heuristics are unreliable; we must let the dialog show.
 * - **After N requests + permanently denied** ("doppio diniego"): the system silently skips the
 *   dialog and we should redirect the user to Settings instead.
 *
 * The flag is set whenever the gate actually dispatches the system request.
 */
public class PermissionRequestHistoryStore(
    private val dataStore: DataStore<Preferences>,
) {
    /**
     * A missing key reads as false, so a fresh install or cleared app data counts as never
     * requested.
     */
    public suspend fun hasRequestedPostNotifications(): Boolean =
        dataStore.data
            .map { preferences -> preferences[POST_NOTIFICATIONS_KEY] ?: false }
            .first()

    public suspend fun markPostNotificationsRequested() {
        // The flag is only ever set to true and nothing here clears it. Once marked, later
        // rationale-false results are treated as a hard denial.
        dataStore.edit { preferences -> preferences[POST_NOTIFICATIONS_KEY] = true }
    }

    public companion object {
        /**
         * The key name is persisted. Renaming it makes existing installs read false and request
         * again as if for the first time.
         */
        internal val POST_NOTIFICATIONS_KEY = booleanPreferencesKey("post_notifications_requested")
    }
}
