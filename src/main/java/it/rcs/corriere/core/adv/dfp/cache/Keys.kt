/*
 * Names the preference keys that DfpConfigDataStore writes together in one edit.
 */
package it.rcs.corriere.core.adv.dfp.cache

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

/**
 * Preference keys for the DFP config cache.
 */
internal object Keys {
    /**
     * Whether this key is present alone decides if read returns an entry.
     */
    val RAW_JSON: Preferences.Key<String> = stringPreferencesKey("raw_json")
    /**
     * If this is absent while the JSON exists, read falls back to 0.
     */
    val LAST_UPDATED_TIMESTAMP_MILLIS: Preferences.Key<Long> =
        longPreferencesKey("last_updated_timestamp_millis")
}
