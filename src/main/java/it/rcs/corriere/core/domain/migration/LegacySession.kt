/*
 * Holds legacy session fields and decides whether the session can be migrated from its user data
 * and login type.
 */
package it.rcs.corriere.core.domain.migration

import it.rcs.corriere.core.domain.auth.model.LoginType

/**
 * Legacy user session data considered for migration.
 */
data class LegacySession(
    val sessionId: String,
    val userId: String,
    val email: String,
    val loginType: LoginType?,
    val password: String?,
    val accessToken: String?
) {
    val isMigratable: Boolean
        get() = when {
            userId.isBlank() || email.isBlank() -> false
            loginType == null -> false
            // Standard logins need a non-blank password, so a null or whitespace-only password
            // makes the session not migratable.
            loginType == LoginType.STANDARD -> !password.isNullOrBlank()
            loginType == LoginType.GOOGLE -> true
            loginType == LoginType.FACEBOOK -> false
            else -> false
        }
}
