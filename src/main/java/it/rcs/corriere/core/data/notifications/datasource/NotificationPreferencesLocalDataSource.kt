/*
 * Persists push notification preferences in a Preferences DataStore as two string sets of enabled
 * keys plus an initialized flag. save writes all three in one edit; until then, and after clear
 * empties the store, getCached returns null and observe emits PushPreferences.DEFAULT.
 */
package it.rcs.corriere.core.data.notifications.datasource

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import it.rcs.corriere.core.domain.notifications.model.PushPreferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import androidx.datastore.preferences.core.stringSetPreferencesKey
import androidx.datastore.preferences.core.booleanPreferencesKey

class NotificationPreferencesLocalDataSource(
    private val dataStore: DataStore<Preferences>,
) {
    suspend fun getCached(): PushPreferences? {
        val prefs = dataStore.data.first()
        // Null separates never-saved from saved with nothing enabled.
        if (prefs[INITIALIZED_KEY] != true) return null
        return prefs.toPushPreferences()
    }

    fun observe(): Flow<PushPreferences> =
        dataStore.data.map { prefs ->
            if (prefs[INITIALIZED_KEY] == true) prefs.toPushPreferences() else PushPreferences.DEFAULT
        }

    /**
     * Disabled entries are never stored, so they come back absent rather than false; for example
     * featured topics {a=true, b=false} reload as {a=true}.
     */
    private fun Preferences.toPushPreferences(): PushPreferences = PushPreferences(
        featuredTopics = get(FEATURED_TOPICS_ACTIVE)?.associateWith { true } ?: emptyMap(),
        signatures = get(SIGNATURES_ACTIVE)?.associateWith { true } ?: emptyMap(),
    )

    suspend fun save(preferences: PushPreferences) {
        val activeFeatureds = preferences.featuredTopics.filter { it.value }.keys
        val activeSignatures = preferences.signatures.filter { it.value }.keys
        dataStore.edit { prefs ->
            prefs[FEATURED_TOPICS_ACTIVE] = activeFeatureds
            prefs[SIGNATURES_ACTIVE] = activeSignatures
            // Set in the same edit as both sets, so the flag never reads true without them.
            prefs[INITIALIZED_KEY] = true
        }
    }

    suspend fun clear() {
        dataStore.edit { it.clear() }
    }

    companion object {
        internal val FEATURED_TOPICS_ACTIVE = stringSetPreferencesKey("featured_topics_active")
        internal val SIGNATURES_ACTIVE = stringSetPreferencesKey("signatures_active")
        internal val INITIALIZED_KEY = booleanPreferencesKey("initialized")
    }
}
