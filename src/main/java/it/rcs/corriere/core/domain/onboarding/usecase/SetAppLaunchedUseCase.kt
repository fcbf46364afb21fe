/*
 * Records the app launch in the onboarding repository, returning failures as a failed Result
 * rather than throwing.
 */
package it.rcs.corriere.core.domain.onboarding.usecase

import it.rcs.corriere.core.domain.onboarding.repository.OnboardingRepository

class SetAppLaunchedUseCase(private val repository: OnboardingRepository) {
    suspend operator fun invoke(): Result<Unit> = runCatching {
        repository.setAppLaunched()
    }
}
