@file:JvmName("MenuPreferencesDataStoreKt")

package it.rcs.corriere.core.data.menupreferences.datasource

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import java.util.concurrent.TimeUnit

/**
 * This becomes the stored file name, so changing it starts from an empty cache.
 */
private const val DATASTORE_NAME = "menu_preferences"

/** Singleton del DataStore nella stessa process. */
internal val Context.menuPreferencesDataStore: DataStore<Preferences> by preferencesDataStore(
    name = DATASTORE_NAME,
)

/** TTL 24h: oltre, la cache è considerata stale (il chiamante decide se usarla come fallback). */
internal val MENU_PREFS_TTL_MILLIS: Long = TimeUnit.HOURS.toMillis(24)

/**
 * These names are stored on disk. Renaming either of the first two makes read() return null for
 * existing data until the next write().
 */
internal val KEY_PREFERENCES_JSON = stringPreferencesKey("preferences_json")
internal val KEY_OWNER_RUNA_ID = stringPreferencesKey("owner_runa_id")
internal val KEY_TIMESTAMP = longPreferencesKey("timestamp_ms")
internal val KEY_LOCAL_ID = stringPreferencesKey("local_id")
