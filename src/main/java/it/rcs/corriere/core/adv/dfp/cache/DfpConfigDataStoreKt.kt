/*
 * Exposes one process-wide preferences DataStore for the DFP config cache, which the Context
 * constructor of DfpConfigDataStore wraps.
 */
@file:JvmName("DfpConfigDataStoreKt")

package it.rcs.corriere.core.adv.dfp.cache

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * This name also picks the file on disk, so changing it starts from an empty cache.
 */
private const val DATASTORE_NAME = "adv_dfp_config"

/**
 * DataStore for the DFP config cache.
 */
internal val Context.dfpConfigDataStore: DataStore<Preferences> by preferencesDataStore(
    name = DATASTORE_NAME,
)
