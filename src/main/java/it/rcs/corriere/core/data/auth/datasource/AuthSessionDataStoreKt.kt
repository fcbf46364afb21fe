/*
 * Declares the DataStore for the auth session, backed by a preferences file named auth_session;
 * the delegate keeps a single instance per process.
 */
@file:JvmName("AuthSessionDataStoreKt")

package it.rcs.corriere.core.data.auth.datasource

import android.content.Context

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

val Context.authSessionDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "auth_session",
)
