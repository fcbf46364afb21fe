/*
 * Stores interstitial frequency-cap counters in a Preferences DataStore. snapshot reads the
 * counters and treats missing keys as zero. recordShown updates the count, the window start and
 * the last-show time together inside a single edit transaction, and opens a new daily window once
 * DAILY_WINDOW_MILLIS has passed since the current window began.
 */
package it.rcs.corriere.core.adv.frequencycap

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import java.io.IOException
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first

/**
 * [InterstitialFrequencyCapStore] backed by the dedicated `adv_interstitial_frequency_cap`
 * DataStore.
 */
class DataStoreInterstitialFrequencyCapStore(
    private val dataStore: DataStore<Preferences>,
) : InterstitialFrequencyCapStore {

    constructor(context: Context) : this(context.interstitialFrequencyCapDataStore)

    override suspend fun snapshot(): FrequencyCapSnapshot {
        // Read failures of type IOException are replaced by empty preferences, so the snapshot
        // falls back to all-zero counters; any other exception propagates.
        val prefs = dataStore.data
            .catch { exception ->
                if (exception is IOException) emit(emptyPreferences()) else throw exception
            }
            .first()
        return FrequencyCapSnapshot(
            lastShowTimestampMillis = prefs[Keys.LAST_SHOW_TIMESTAMP_MILLIS] ?: 0L,
            dailyShowCount = prefs[Keys.DAILY_SHOW_COUNT] ?: 0,
            dailyWindowStartMillis = prefs[Keys.DAILY_WINDOW_START_MILLIS] ?: 0L,
        )
    }

    override suspend fun recordShown(now: Long) {
        dataStore.edit { prefs ->
            val windowStart = prefs[Keys.DAILY_WINDOW_START_MILLIS] ?: 0L
            val currentCount = prefs[Keys.DAILY_SHOW_COUNT] ?: 0
            // A start of zero means no window has been recorded yet. For example, with a start of
            // 1000 and now equal to 1000 + 86_400_000, the gap is exactly 24h and not less, so a
            // new window opens.
            val windowStillActive = windowStart != 0L &&
                (now - windowStart) < FrequencyCapWindow.DAILY_WINDOW_MILLIS

            if (windowStillActive) {
                prefs[Keys.DAILY_SHOW_COUNT] = currentCount + 1
            } else {
                // The new window starts at this show, so the count restarts at one rather than
                // adding to the old count.
                prefs[Keys.DAILY_WINDOW_START_MILLIS] = now
                prefs[Keys.DAILY_SHOW_COUNT] = 1
            }
            prefs[Keys.LAST_SHOW_TIMESTAMP_MILLIS] = now
        }
    }
}
