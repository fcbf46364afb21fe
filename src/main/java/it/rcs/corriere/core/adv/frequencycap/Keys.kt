package it.rcs.corriere.core.adv.frequencycap

import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey

/**
 * Chiavi delle preferences per lo state del frequency-capping per
 * gli interstitial.
 */
internal object Keys {
    /**
     * These names are what gets persisted. Renaming one loses the stored counters and resets the
     * cap.
     */
    val LAST_SHOW_TIMESTAMP_MILLIS = longPreferencesKey("last_show_timestamp_millis")
    val DAILY_SHOW_COUNT = intPreferencesKey("daily_show_count")
    val DAILY_WINDOW_START_MILLIS = longPreferencesKey("daily_window_start_millis")
}
