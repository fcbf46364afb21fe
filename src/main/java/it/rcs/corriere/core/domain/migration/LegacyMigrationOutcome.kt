package it.rcs.corriere.core.domain.migration

/**
 * Result of migrating the previous app version's session: nothing to migrate, or migrated.
 */
enum class LegacyMigrationOutcome {
    SKIPPED,
    SESSION_MIGRATED,
}
