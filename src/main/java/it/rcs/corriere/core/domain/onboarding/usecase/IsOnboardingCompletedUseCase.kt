package it.rcs.corriere.core.domain.onboarding.usecase

import it.rcs.corriere.core.domain.onboarding.repository.OnboardingRepository

/**
 * Use case for checking if the onboarding process has been completed.
 */
class IsOnboardingCompletedUseCase(
    private val repository: OnboardingRepository
) {
    /**
     * Checks if the onboarding process has been completed by the user.
     * @return true if onboarding is completed, false otherwise
     */
    suspend operator fun invoke(): Boolean = runCatching {
        // Any exception is swallowed and reported as false, so a failed read looks the same as
        // onboarding not yet completed.
        repository.isOnboardingCompleted()
    }.getOrDefault(false)
}
