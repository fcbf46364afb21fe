package it.rcs.corriere.core.data.migration

import android.util.Log
import it.rcs.corriere.core.domain.auth.repository.AuthSessionRepository
import it.rcs.corriere.core.domain.migration.LegacyMigrationOutcome
import it.rcs.corriere.core.domain.migration.LegacyMigrator
import it.rcs.corriere.core.domain.migration.LegacyNotificationsMigrationOutcome
import it.rcs.corriere.core.domain.migration.LegacySession
import it.rcs.corriere.core.domain.notifications.repository.NotificationPreferencesRepository
import it.rcs.corriere.core.domain.onboarding.repository.OnboardingRepository

/**
 * Production implementation of [LegacyMigrator].
 *
 * Reads the V1 `corriere` SharedPreferences via [LegacyV1Reader], writes the
 * recovered session to the V2 session store, skips onboarding,
 * then wipes the sensitive fields from V1.
 *
 * Followed V1 notification topics are mapped through [LegacyNotificationTopicsMapper]
 * and written via [NotificationPreferencesRepository.applyPreferences].
 */
class LegacyMigratorImpl(
    private val reader: LegacyV1Reader,
    private val sessionRepository: AuthSessionRepository,
    private val onboardingRepository: OnboardingRepository,
    private val notificationPreferencesRepository: NotificationPreferencesRepository
) : LegacyMigrator {

    private companion object {
        const val TAG = "LegacyMigration"
    }

    /**
     * Covers only the session. Notification topics are migrated separately by
     * migrateNotifications.
     */
    override suspend fun migrate(): LegacyMigrationOutcome {
        val session = reader.read()

        // A missing or unmigratable session writes nothing and leaves V1 untouched.
        if (session == null || !session.isMigratable) {
            Log.i(TAG, "No migratable v1 session — following normal flow")
            return LegacyMigrationOutcome.SKIPPED
        }

        // Exceptions from the repositories propagate from here, since nothing in this class
        // catches them.
        migrateSession(session)
        return LegacyMigrationOutcome.SESSION_MIGRATED
    }

    /**
     * Reads the V1 followed topic IDs via [LegacyV1Reader.readFollowedNotificationTopics],
     * maps them to [it.rcs.corriere.core.domain.notifications.model.PushPreferences] through
     * [LegacyNotificationTopicsMapper], then writes them by calling
     * [NotificationPreferencesRepository.applyPreferences].
     *
     * @return [LegacyNotificationsMigrationOutcome.SKIPPED] when no V1 topics found.
     *         [LegacyNotificationsMigrationOutcome.NOTIFICATIONS_MIGRATED] after successful write.
     */
    override suspend fun migrateNotifications(): LegacyNotificationsMigrationOutcome {
        // The reader also returns an empty list on a read error, so a failed read is reported as
        // SKIPPED.
        val externalIds = reader.readFollowedNotificationTopics()
        if (externalIds.isEmpty()) {
            Log.i(TAG, "No followed v1 notification topics — skipping notifications migration")
            return LegacyNotificationsMigrationOutcome.SKIPPED
        }

        val preferences = LegacyNotificationTopicsMapper.map(externalIds)

        Log.i(
            TAG,
            "Recovered ${externalIds.size} v1 topics " +
                "(featured=${preferences.featuredTopics.size}, signatures=${preferences.signatures.size})"
        )

        // This is applied even when the mapper keeps none of the IDs, and the outcome is still
        // NOTIFICATIONS_MIGRATED.
        notificationPreferencesRepository.applyPreferences(preferences)

        Log.i(TAG, "Applied recovered v1 notification preferences to v2")
        return LegacyNotificationsMigrationOutcome.NOTIFICATIONS_MIGRATED
    }

    /**
     * The order matters. If saveSession or an onboarding write throws, the wipe never runs, so V1
     * keeps the credentials and a later migrate() can read them again.
     */
    private suspend fun migrateSession(session: LegacySession) {
        // Non-null loginType guaranteed by isMigratable() invariant above.
        val loginType = requireNotNull(session.loginType) {
            "loginType must be non-null here — guaranteed by LegacySession.isMigratable()"
        }

        // Write the recovered V1 session to the V2 session store.
        sessionRepository.saveSession(
            sessionId = session.sessionId,
            userId = session.userId,
            email = session.email,
            loginType = loginType,
            password = session.password,
            accessToken = session.accessToken
        )

        // Skip onboarding for users that already had a V1 session.
        onboardingRepository.setAppLaunched()
        onboardingRepository.setOnboardingCompleted(true)

        // Wipe sensitive credentials from V1 after they are saved in V2.
        reader.wipeSensitiveCredentials()

        // Only the login type is logged. Email and credentials stay out of the log.
        Log.i(TAG, "Migrated v1 session (type=$loginType) and applied onboarding skip")
    }
}
