/*
 * Stores the onboarding config version through the repository, passing the value unchanged; any
 * exception becomes a failed Result.
 */
package it.rcs.corriere.core.domain.onboarding.usecase

import it.rcs.corriere.core.domain.onboarding.repository.OnboardingRepository

class SetOnboardingConfigVersionUseCase(private val repository: OnboardingRepository) {
    suspend operator fun invoke(version: Int): Result<Unit> = runCatching {
        repository.setConfigVersion(version)
    }
}
