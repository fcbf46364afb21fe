package it.rcs.corriere.core.domain.auth.usecase

import it.rcs.corriere.core.domain.auth.exception.SocialAuthFailureCarrier
import it.rcs.corriere.core.domain.auth.exception.UserCancellationException
import it.rcs.corriere.core.domain.auth.model.AuthResult
import it.rcs.corriere.core.domain.auth.model.LoginType
import it.rcs.corriere.core.domain.auth.model.SocialAuthFailureReason
import it.rcs.corriere.core.domain.auth.model.SocialAuthResult
import it.rcs.corriere.core.domain.auth.repository.AuthRepository
import it.rcs.corriere.core.domain.auth.repository.SocialAuthProvider

/**
 * Domain use case for social login.
 * Orchestrates social auth provider and backend login in a single invocation.
 */
class SocialLoginUseCase(
    private val authRepository: AuthRepository,
    private val socialProviders: Map<LoginType, SocialAuthProvider>
) {

    /**
     * Full social login: platform auth → backend login.
     *
     * @param providerType the social provider to authenticate with
     * @return the backend login result, or AuthResult.SocialAuthFailed if the provider is unsupported or fails
     */
    suspend operator fun invoke(providerType: LoginType): AuthResult {
        // A provider type missing from the map is returned as SocialAuthFailed with reason GENERIC
        // instead of throwing, so callers handle one result type for every failure.
        val provider = socialProviders[providerType]
            ?: return AuthResult.SocialAuthFailed(
                cause = IllegalStateException("Unsupported provider: $providerType"),
                reason = SocialAuthFailureReason.GENERIC
            )

        // Step 1: Authenticate with the platform provider
        val socialAuthResult = provider.authenticate().getOrElse { error ->
            return AuthResult.SocialAuthFailed(
                cause = error,
                reason = classifyReason(error)
            )
        }

        // Step 2: Authenticate with backend → domain model
        return authRepository.socialLogin(socialAuthResult)
    }

    /**
     * Logs in with an already obtained social auth result.
     */
    suspend operator fun invoke(socialAuthResult: SocialAuthResult): AuthResult {
        // Skips the provider step, so only failures from the repository can come back.
        return authRepository.socialLogin(socialAuthResult)
    }

    /**
     * UserCancellationException is checked first, so a throwable that is also a
     * SocialAuthFailureCarrier is reported as CANCELLED. Any other throwable maps to GENERIC.
     */
    private fun classifyReason(throwable: Throwable): SocialAuthFailureReason = when {
        throwable is UserCancellationException -> SocialAuthFailureReason.CANCELLED
        throwable is SocialAuthFailureCarrier ->
            throwable.failureReason
        else -> SocialAuthFailureReason.GENERIC
    }
}
