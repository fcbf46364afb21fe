package it.rcs.corriere.core.data.bootstrap.datasource

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * DataStore dedicato alla cache del bootstrap.
 * I dati sono salvati come JSON stringa.
 */
val Context.bootstrapDataStore: DataStore<Preferences>
        by preferencesDataStore(name = "bootstrap_cache")
