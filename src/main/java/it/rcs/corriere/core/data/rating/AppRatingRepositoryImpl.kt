/*
 * Stores the rating-prompt state (app opens, times shown, last shown time, voted flag) in a
 * Preferences DataStore. Reads take one snapshot of the stored values, and writes update them
 * inside edit transactions.
 */
package it.rcs.corriere.core.data.rating

import android.content.Context

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

import it.rcs.corriere.core.domain.rating.AppRatingRepository

import kotlinx.coroutines.flow.first

/**
 * Kept at top level so every repository instance shares one DataStore for the app_rating file.
 */
private val Context.appRatingDataStore by preferencesDataStore(name = "app_rating")

private val OPEN_COUNT_KEY = intPreferencesKey("open_count")
private val LAST_SHOWN_KEY = longPreferencesKey("last_shown_epoch_ms")
private val SHOWN_COUNT_KEY = intPreferencesKey("shown_count")
private val VOTED_KEY = booleanPreferencesKey("voted")

class AppRatingRepositoryImpl(context: Context) : AppRatingRepository {

    private val dataStore: DataStore<Preferences> = context.appRatingDataStore

    // Missing keys fall back to 0 or false, while lastShownDate stays null until recordShown first
    // runs.
    override suspend fun openCount(): Int = dataStore.data.first()[OPEN_COUNT_KEY] ?: 0
    override suspend fun lastShownDate(): Long? = dataStore.data.first()[LAST_SHOWN_KEY]
    override suspend fun shownCount(): Int = dataStore.data.first()[SHOWN_COUNT_KEY] ?: 0
    override suspend fun hasVoted(): Boolean = dataStore.data.first()[VOTED_KEY] ?: false

    override suspend fun incrementOpenCount() {
        // The read and the write share one edit transaction, so two concurrent calls starting from
        // 0 end at 2.
        dataStore.edit { prefs ->
            prefs[OPEN_COUNT_KEY] = (prefs[OPEN_COUNT_KEY] ?: 0) + 1
        }
    }

    override suspend fun recordShown(epochMs: Long) {
        // The count and the timestamp change in one transaction, so no snapshot shows only one of
        // them updated.
        dataStore.edit { prefs ->
            prefs[SHOWN_COUNT_KEY] = (prefs[SHOWN_COUNT_KEY] ?: 0) + 1
            prefs[LAST_SHOWN_KEY] = epochMs
        }
    }

    override suspend fun markVoted() {
        dataStore.edit { prefs ->
            prefs[VOTED_KEY] = true
        }
    }
}
