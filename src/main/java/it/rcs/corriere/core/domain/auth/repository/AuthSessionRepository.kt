package it.rcs.corriere.core.domain.auth.repository

import it.rcs.corriere.core.domain.auth.model.AuthUser
import it.rcs.corriere.core.domain.auth.model.LoginType
import kotlinx.coroutines.flow.Flow

/**
 * Repository interface for authentication session persistence.
 *
 * Manages saving, retrieving, and clearing of session data.
 */
interface AuthSessionRepository {

    /**
     * Whether a saved session exists.
     */
    val hasSession: Flow<Boolean>

    /**
     * Get the full saved session data.
     */
    suspend fun getSavedSession(): SavedSession?

    /**
     * Save session data after successful login/signup.
     */
    suspend fun saveSession(
        sessionId: String,
        userId: String,
        email: String,
        loginType: LoginType,
        password: String? = null,
        accessToken: String? = null,
    )

    /**
     * Persist user data.
     */
    suspend fun saveUserData(user: AuthUser)

    /**
     * Load persisted user data.
     */
    suspend fun getUserData(): AuthUser?

    /**
     * Clear all saved session data.
     */
    suspend fun clearSession()
}
