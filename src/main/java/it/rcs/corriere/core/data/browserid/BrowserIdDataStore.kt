/*
 * Stores a single browser identifier string in a Preferences DataStore; read yields null when the
 * key is absent or the read fails, and save replaces any earlier value.
 */
package it.rcs.corriere.core.data.browserid

import android.content.Context
import android.util.Log
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import java.io.IOException
import kotlinx.coroutines.flow.first

/**
 * Persists the Piano browser identifier.
 */
class BrowserIdDataStore(private val dataStore: DataStore<Preferences>) {

    /**
     * Uses the Context-level delegate, so instances created from any Context share the same store.
     */
    constructor(context: Context) : this(context.browserIdDataStore)

    suspend fun read(): String? =
        try {
            dataStore.data.first()[BrowserIdKeys.BROWSER_ID]
        } catch (io: IOException) {
            // A failed read is treated as "no previous id".
            Log.w(TAG, "Failed to read browser ID from DataStore", io)
            null
        }

    suspend fun save(value: String) {
        dataStore.edit { prefs -> prefs[BrowserIdKeys.BROWSER_ID] = value }
    }

    private companion object {
        const val TAG = "BrowserIdDataStore"
    }
}
