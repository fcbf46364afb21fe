package it.rcs.corriere.core.data.onboarding.datasource

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.first

class OnboardingPreferenceDataStore(
    context: Context,
) {
    private val dataStore: DataStore<Preferences> = context.onboardingPreferenceDataStore

    /** True se l’app risulta già lanciata; false se il valore non è salvato. */
    suspend fun hasAppLaunched(): Boolean {
        // first() takes one snapshot and stops collecting, so later writes are not observed.
        val prefs = dataStore.data.first()
        return prefs[HAS_APP_LAUNCHED_KEY] ?: false
    }

    /** Segna che l’app è stata lanciata. */
    suspend fun setAppLaunched() {
        dataStore.edit { prefs ->
            prefs[HAS_APP_LAUNCHED_KEY] = true
        }
    }

    /** Set of completed step ids; empty if none stored. */
    suspend fun getCompletedStepIds(): Set<String> {
        val prefs = dataStore.data.first()
        return prefs[COMPLETED_STEP_IDS_KEY] ?: emptySet()
    }

    /** Mark a step as completed. */
    suspend fun markStepCompleted(stepId: String) {
        dataStore.edit { prefs ->
            val current = prefs[COMPLETED_STEP_IDS_KEY] ?: emptySet()
            // The edit block is an atomic read-modify-write, so concurrent calls keep each other's
            // ids. A duplicate id leaves the set unchanged.
            prefs[COMPLETED_STEP_IDS_KEY] = current + stepId
        }
    }

    /** Clear completed step ids. */
    suspend fun clearCompletedSteps() {
        // After removal the getter falls back to an empty set.
        dataStore.edit { prefs ->
            prefs.remove(COMPLETED_STEP_IDS_KEY)
        }
    }

    /** Last stored config version; 0 if none stored. */
    suspend fun getConfigVersion(): Int {
        val prefs = dataStore.data.first()
        return prefs[CONFIG_VERSION_KEY] ?: 0
    }

    /** Store config version. */
    suspend fun setConfigVersion(version: Int) {
        dataStore.edit { prefs ->
            prefs[CONFIG_VERSION_KEY] = version
        }
    }
}
