/*
 * Caches the bootstrap master and structure JSON as strings in a Preferences DataStore, each under
 * its own key. The get methods read one snapshot, while the observe methods emit on each store
 * change. Null means no value has been saved yet.
 */
package it.rcs.corriere.core.data.bootstrap.datasource

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class BootstrapLocalDataSource(
    private val dataStore: DataStore<Preferences>,
) {

    // ── WRITE / READ ─────────────────────────────────────────────

    suspend fun saveMasterJson(json: String) {
        dataStore.edit { prefs ->
            prefs[BootstrapDataStoreKeys.MASTER_JSON] = json
        }
    }

    suspend fun getMasterJson(): String? {
        // first() takes the current snapshot and stops collecting. A key that was never written
        // yields null.
        return dataStore.data.first()[BootstrapDataStoreKeys.MASTER_JSON]
    }

    suspend fun saveStructureJson(json: String) {
        dataStore.edit { prefs ->
            prefs[BootstrapDataStoreKeys.STRUCTURE_JSON] = json
        }
    }

    suspend fun getStructureJson(): String? {
        return dataStore.data.first()[BootstrapDataStoreKeys.STRUCTURE_JSON]
    }

    // ── OBSERVE ──────────────────────────────────────────────────

    fun observeMasterJson(): Flow<String?> =
        dataStore.data.map { it[BootstrapDataStoreKeys.MASTER_JSON] }

    /**
     * Emits whenever any key in the store changes, so the same structure value may repeat after a
     * master save.
     */
    fun observeStructureJson(): Flow<String?> =
        dataStore.data.map { it[BootstrapDataStoreKeys.STRUCTURE_JSON] }
}
