package it.rcs.corriere.core.domain.auth.repository

import it.rcs.corriere.core.domain.auth.model.LoginType
import it.rcs.corriere.core.domain.auth.model.SocialAuthResult

/**
 * Interface for social authentication providers.
 *
 * This abstraction allows unified handling in the domain layer.
 */
interface SocialAuthProvider {
    /**
     * The type of social provider this implementation handles.
     */
    val providerType: LoginType

    /**
     * Perform interactive authentication with the social provider.
     *
     * @return Result containing SocialAuthResult on success, or exception on failure
     */
    suspend fun authenticate(): Result<SocialAuthResult>

    /**
     * Perform silent authentication with the social provider.
     *
     * @return Result containing SocialAuthResult on success, or exception on failure
     */
    suspend fun silentAuthenticate(): Result<SocialAuthResult>

    /**
     * Sign out from the social provider.
     *
     * @return Result indicating success or failure
     */
    suspend fun signOut(): Result<Unit>

    /**
     * Get the current access token.
     *
     * @return Result containing the access token
     */
    suspend fun getCurrentToken(): Result<String?>
}
