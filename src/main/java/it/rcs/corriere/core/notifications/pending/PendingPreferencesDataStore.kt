/*
 * Gives callers the Preferences DataStore that holds queued notification preferences, through a
 * function instead of the private Context extension.
 */
package it.rcs.corriere.core.notifications.pending

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

private const val FILE_NAME = "notification_pending_preferences"

/**
 * The delegate caches one DataStore per process for this file name.
 */
private val Context.pendingPreferencesDataStoreDelegate: DataStore<Preferences> by preferencesDataStore(
    name = FILE_NAME,
)

fun pendingPreferencesDataStore(context: Context): DataStore<Preferences> =
    context.pendingPreferencesDataStoreDelegate
