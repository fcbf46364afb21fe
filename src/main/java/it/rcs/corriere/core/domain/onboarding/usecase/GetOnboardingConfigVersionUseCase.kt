package it.rcs.corriere.core.domain.onboarding.usecase

import it.rcs.corriere.core.domain.onboarding.repository.OnboardingRepository

/**
 * Use case for retrieving the onboarding configuration version.
 */
class GetOnboardingConfigVersionUseCase(
    private val repository: OnboardingRepository
) {
    /**
     * Gets the onboarding configuration version.
     * @return Result containing the current version or failure
     */
    suspend operator fun invoke(): Result<Int> = runCatching {
        // A failed read comes back as a failed Result rather than a default version, unlike the
        // Boolean checks here.
        repository.getConfigVersion()
    }
}
