/*
 * Declares the onboarding Preferences DataStore as a Context extension, along with the typed keys
 * that OnboardingPreferenceDataStore reads and edits inside it.
 */
@file:JvmName("OnboardingPreferenceDataStoreKt")

package it.rcs.corriere.core.data.onboarding.datasource

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

/**
 * The preferencesDataStore delegate keeps a single instance per process for this file name, so all
 * access to the file should go through this property.
 */
internal val Context.onboardingPreferenceDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "onboarding_preferences",
)

/**
 * When this key is missing, hasAppLaunched reads it as false.
 */
internal val HAS_APP_LAUNCHED_KEY = booleanPreferencesKey("has_app_launched")

/** Completed step ids. */
internal val COMPLETED_STEP_IDS_KEY = stringSetPreferencesKey("completed_step_ids")

/** Last stored config version. */
internal val CONFIG_VERSION_KEY = intPreferencesKey("config_version")
