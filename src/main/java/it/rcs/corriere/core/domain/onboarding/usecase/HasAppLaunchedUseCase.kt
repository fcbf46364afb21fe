package it.rcs.corriere.core.domain.onboarding.usecase

import it.rcs.corriere.core.domain.onboarding.repository.OnboardingRepository

/**
 * Use case for checking if the app has been launched before.
 */
class HasAppLaunchedUseCase(
    private val repository: OnboardingRepository
) {
    /**
     * Checks if the app has been launched before.
     * @return true if this is not the first launch, false if it's the first launch or the check fails
     */
    suspend operator fun invoke(): Boolean = runCatching {
        // Any exception is swallowed and reported as false, so a failed read is treated the same
        // as a first launch.
        repository.hasAppLaunched()
    }.getOrDefault(false)
}
