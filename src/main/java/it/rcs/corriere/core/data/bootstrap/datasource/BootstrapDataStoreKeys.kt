/*
 * Holds the preference keys under which the bootstrap master and structure JSON strings are
 * cached.
 */
package it.rcs.corriere.core.data.bootstrap.datasource

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

object BootstrapDataStoreKeys {
    val MASTER_JSON: Preferences.Key<String> = stringPreferencesKey("master_json")
    val STRUCTURE_JSON: Preferences.Key<String> = stringPreferencesKey("structure_json")
}
