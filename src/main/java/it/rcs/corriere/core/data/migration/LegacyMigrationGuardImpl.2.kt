package it.rcs.corriere.core.data.migration

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

/**
 * DataStore holding the one-shot legacy migration flags.
 */
private val Context.legacyMigrationDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "legacy_migration"
)

/**
 * These key names are stored on disk. Renaming one makes its flag read as unset, so that one-shot
 * step runs again.
 */
private val MIGRATION_DONE_KEY = booleanPreferencesKey("legacy_migration_done")
private val NOTIFICATIONS_MIGRATION_DONE_KEY = booleanPreferencesKey("notifications_migration_done")
private val ADOBE_COOKIE_PURGE_DONE_KEY = booleanPreferencesKey("adobe_webview_cookie_purge_done")
