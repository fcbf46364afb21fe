/*
 * Persists three independent one-shot boolean flags (legacy session migration, notifications
 * migration, webview cookie purge) in a Preferences DataStore named "legacy_migration". Each check
 * suspends until the store yields its first snapshot and reads an unset key as false. Each mark
 * call writes true through edit, and nothing here clears a flag. The public constructor uses the
 * Context-delegated store, while the internal one accepts any DataStore.
 */
package it.rcs.corriere.core.data.migration

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import it.rcs.corriere.core.domain.migration.LegacyMigrationGuard
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import androidx.datastore.preferences.core.emptyPreferences

/**
 * Guard backed by a Preferences [DataStore].
 *
 * Reads / writes boolean migration flags to a private DataStore.
 * Read errors are treated as empty preferences, so every flag reads as false.
 */
class LegacyMigrationGuardImpl internal constructor(
    private val dataStore: DataStore<Preferences>,
) : LegacyMigrationGuard {

    /**
     * The preferencesDataStore delegate keeps one instance per process for this name, so guards
     * built from any Context share the same file.
     */
    public constructor(context: Context) : this(
        context.legacyMigrationDataStore,
    )

    override suspend fun isAlreadyMigrated(): Boolean {
        // On a read failure, catch substitutes empty preferences, so an unreadable file makes the
        // step look not yet done and it runs again.
        val prefs = dataStore.data.catch { emit(emptyPreferences()) }
            .first()
        return prefs[MIGRATION_DONE_KEY] ?: false
    }

    override suspend fun markMigrated() {
        // The edit call suspends until the change is written; a write failure is thrown to the
        // caller, unlike read failures.
        dataStore.edit { prefs -> prefs[MIGRATION_DONE_KEY] = true }
    }

    override suspend fun isNotificationsMigrated(): Boolean {
        val prefs = dataStore.data.catch { emit(emptyPreferences()) }
            .first()
        return prefs[NOTIFICATIONS_MIGRATION_DONE_KEY] ?: false
    }

    override suspend fun markNotificationsMigrated() {
        dataStore.edit { prefs -> prefs[NOTIFICATIONS_MIGRATION_DONE_KEY] = true }
    }

    override suspend fun isAdobeCookiePurgeDone(): Boolean {
        val prefs = dataStore.data.catch { emit(emptyPreferences()) }
            .first()
        return prefs[ADOBE_COOKIE_PURGE_DONE_KEY] ?: false
    }

    override suspend fun markAdobeCookiePurgeDone() {
        dataStore.edit { prefs -> prefs[ADOBE_COOKIE_PURGE_DONE_KEY] = true }
    }
}

/**
 * DataStore holding the one-shot legacy migration flags.
 */
private val Context.legacyMigrationDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "legacy_migration"
)

/**
 * These key names identify values already on disk; renaming one drops the stored flag and the step
 * runs again.
 */
private val MIGRATION_DONE_KEY = booleanPreferencesKey("legacy_migration_done")
private val NOTIFICATIONS_MIGRATION_DONE_KEY = booleanPreferencesKey("notifications_migration_done")
private val ADOBE_COOKIE_PURGE_DONE_KEY = booleanPreferencesKey("adobe_webview_cookie_purge_done")
