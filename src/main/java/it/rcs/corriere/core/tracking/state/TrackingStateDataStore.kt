/*
 * Exposes one shared Preferences DataStore stored under the name "tracking_state", built lazily by
 * the androidx preferencesDataStore delegate and reached through a plain function.
 */
package it.rcs.corriere.core.tracking.state

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

private const val TRACKING_STATE_PREFS_NAME = "tracking_state"

private val Context.trackingStateDataStoreDelegate: DataStore<Preferences> by preferencesDataStore(
    name = TRACKING_STATE_PREFS_NAME,
)

/**
 * Always reads through the single delegate, since two DataStore instances on the same file
 * conflict.
 */
fun trackingStateDataStore(context: Context): DataStore<Preferences> =
    context.trackingStateDataStoreDelegate
