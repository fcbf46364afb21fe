package it.rcs.corriere.core.domain.migration

/**
 * Migrates the legacy identity and notification data into Core modules.
 */
interface LegacyMigrator {
    /**
     * Identity and notifications migrate in separate calls, each returning its own outcome.
     */
    suspend fun migrate(): LegacyMigrationOutcome
    suspend fun migrateNotifications(): LegacyNotificationsMigrationOutcome
}
