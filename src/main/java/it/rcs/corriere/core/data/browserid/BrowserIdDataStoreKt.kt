/*
 * Declares the Context extension that holds the browser-id Preferences DataStore, a store named
 * "browser_id".
 */
@file:JvmName("BrowserIdDataStoreKt")

package it.rcs.corriere.core.data.browserid

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

val Context.browserIdDataStore: DataStore<Preferences> by preferencesDataStore("browser_id")
