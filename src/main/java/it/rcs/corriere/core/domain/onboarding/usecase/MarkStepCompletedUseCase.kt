/*
 * Marks one onboarding step completed through the repository, wrapping any thrown exception in a
 * failed Result.
 */
package it.rcs.corriere.core.domain.onboarding.usecase

import it.rcs.corriere.core.domain.onboarding.repository.OnboardingRepository

class MarkStepCompletedUseCase(private val repository: OnboardingRepository) {
    suspend operator fun invoke(stepId: String): Result<Unit> = runCatching {
        repository.markStepCompleted(stepId)
    }
}
