/*
 * Runs three one-time legacy migration steps in a fixed order: login session, then notifications,
 * then the Adobe cookie purge, each gated by its own flag in the shared guard. Each step reads its
 * flag, returns early if it is set, does the work, and sets the flag only after the work returns.
 * Any step's failure is logged and swallowed, so the later steps still run and the failed step is
 * retried on a later invocation. Only the login step's result is returned.
 */
package it.rcs.corriere.core.domain.migration.usecase

import it.rcs.corriere.core.domain.migration.LegacyMigrationGuard
import it.rcs.corriere.core.domain.migration.LegacyMigrationOutcome
import it.rcs.corriere.core.domain.migration.LegacyMigrator
import it.rcs.corriere.core.domain.webview.cleaner.LegacyAdobeCookieCleaner

class MigrateLegacyIfNeededUseCase(
    private val guard: LegacyMigrationGuard,
    private val migrator: LegacyMigrator,
    private val legacyAdobeCookieCleaner: LegacyAdobeCookieCleaner
) {

    /** Returns true if the legacy login session was migrated during this run. */
    suspend operator fun invoke(): Boolean {
        val sessionMigrated = migrateLogin()
        migrateNotifications()
        purgeLegacyAdobeCookies()
        return sessionMigrated
    }

    private suspend fun migrateLogin(): Boolean {
        return try {
            // If the guard can't be read, the step counts as not migrated, so the migration runs
            // again rather than being skipped.
            val alreadyDone = try {
                guard.isAlreadyMigrated()
            } catch (t: Throwable) {
                log("Failed to read legacy login migration guard — assuming not migrated", t)
                false
            }
            if (alreadyDone) {
                return false
            }

            val outcome = migrator.migrate()

            // The flag is set after migrate returns whatever the outcome. If migrate throws, the
            // flag stays unset and the next run retries.
            guard.markMigrated()

            // Only SESSION_MIGRATED yields true. Any other outcome still marks the step done but
            // returns false.
            outcome == LegacyMigrationOutcome.SESSION_MIGRATED
        } catch (t: Throwable) {
            log("Legacy login migration failed — continuing with normal flow (retryable)", t)
            false
        }
    }

    private suspend fun migrateNotifications() {
        try {
            val alreadyDone = try {
                guard.isNotificationsMigrated()
            } catch (t: Throwable) {
                log("Failed to read notifications migration guard — assuming not migrated", t)
                false
            }
            if (alreadyDone) {
                return
            }

            migrator.migrateNotifications()

            guard.markNotificationsMigrated()
        } catch (t: Throwable) {
            log("Notifications migration failed — continuing with normal flow (retryable)", t)
        }
    }

    private suspend fun purgeLegacyAdobeCookies() {
        try {
            val alreadyDone = try {
                guard.isAdobeCookiePurgeDone()
            } catch (t: Throwable) {
                log("Failed to read Adobe cookie purge guard — assuming not purged", t)
                false
            }
            if (alreadyDone) {
                return
            }

            legacyAdobeCookieCleaner.purge()

            guard.markAdobeCookiePurgeDone()
        } catch (t: Throwable) {
            log("Legacy Adobe cookie purge failed — continuing with normal flow (retryable)", t)
        }
    }

    private fun log(message: String, error: Throwable) {
        // Only the exception's class name is printed, not its message or stack trace.
        println("$TAG: $message — ${error::class.simpleName}")
    }

    private companion object {
        const val TAG = "LegacyMigration"
    }
}
