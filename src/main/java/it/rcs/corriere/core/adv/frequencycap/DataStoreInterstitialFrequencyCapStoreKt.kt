/*
 * Provides the Preferences DataStore named adv_interstitial_frequency_cap as a Context extension,
 * used by the store's Context constructor; JvmName sets the Java class name.
 */
@file:JvmName("DataStoreInterstitialFrequencyCapStoreKt")

package it.rcs.corriere.core.adv.frequencycap

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

private const val DATASTORE_NAME = "adv_interstitial_frequency_cap"

internal val Context.interstitialFrequencyCapDataStore: DataStore<Preferences>
    by preferencesDataStore(name = DATASTORE_NAME)
