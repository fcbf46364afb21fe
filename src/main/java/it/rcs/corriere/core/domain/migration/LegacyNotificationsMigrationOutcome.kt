package it.rcs.corriere.core.domain.migration

/**
 * Result of migrating the previous app version's notification topics.
 */
enum class LegacyNotificationsMigrationOutcome {
    SKIPPED,
    NOTIFICATIONS_MIGRATED,
}
