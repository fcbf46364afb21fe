package it.rcs.corriere.core.data.userlocal.datasource

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import java.util.concurrent.TimeUnit

/**
 * This name is the DataStore's file name on disk. Renaming it starts an empty store, and the
 * values saved under the old name are no longer read.
 */
private const val DATASTORE_NAME = "user_local"

/**
 * Cache del `local_id` utente, con snapshot del titolo, owner e timestamp di scrittura.
 */
internal val Context.userLocalDataStore: DataStore<Preferences> by preferencesDataStore(name = DATASTORE_NAME)

/** TTL del local_id cacheato: 24 h. */
internal val USER_LOCAL_TTL_MILLIS: Long = TimeUnit.HOURS.toMillis(24L)

/**
 * These strings are the keys as stored on disk. Renaming one leaves the saved value unreachable,
 * so it reads as absent.
 */
internal val KEY_LOCAL_ID = stringPreferencesKey("local_id")
internal val KEY_LOCAL_TITLE = stringPreferencesKey("local_title")
internal val KEY_OWNER_RUNA_ID = stringPreferencesKey("owner_runa_id")
internal val KEY_TIMESTAMP = longPreferencesKey("timestamp_ms")

// ── Stato device-resolved ────────────────────────────────────────────────────
internal val KEY_DEVICE_RESOLVED_LOCAL_ID = stringPreferencesKey("device_resolved_local_id")
internal val KEY_DEVICE_RESOLVED_LOCAL_TITLE = stringPreferencesKey("device_resolved_local_title")
internal val KEY_DEVICE_RESOLVED_AT = longPreferencesKey("device_resolved_at")
internal val KEY_LOCATION_RATIONALE_SHOWN = booleanPreferencesKey("location_rationale_shown")
