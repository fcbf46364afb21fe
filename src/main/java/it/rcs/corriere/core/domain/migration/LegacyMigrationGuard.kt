package it.rcs.corriere.core.domain.migration

/**
 * Persists whether the legacy migration steps have already completed.
 */
interface LegacyMigrationGuard {
    /**
     * Each migration step has its own flag, so each is checked and marked separately.
     */
    suspend fun isAlreadyMigrated(): Boolean
    suspend fun markMigrated()
    suspend fun isNotificationsMigrated(): Boolean
    suspend fun markNotificationsMigrated()
    suspend fun isAdobeCookiePurgeDone(): Boolean
    suspend fun markAdobeCookiePurgeDone()
}
