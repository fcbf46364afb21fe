package it.rcs.corriere.core.adv.liveramp.store

import android.content.Context

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/** File name of the LiveRamp identity DataStore. */
private const val DATASTORE_NAME: String = "adv_liveramp_identity"

/** Process-wide preferences DataStore for LiveRamp identity persistence. */
internal val Context.liveRampIdentityDataStore: DataStore<Preferences>
    by preferencesDataStore(name = DATASTORE_NAME)
