package it.rcs.corriere.core.domain.onboarding.usecase

import it.rcs.corriere.core.domain.onboarding.repository.OnboardingRepository

/**
 * Use case for clearing completed onboarding steps.
 */
class ClearCompletedStepsUseCase(
    private val repository: OnboardingRepository
) {
    /**
     * Clears all completed onboarding steps.
     * @return Result indicating success or failure
     */
    suspend operator fun invoke(): Result<Unit> = runCatching {
        // Any exception from the repository becomes a failed Result instead of being thrown, so
        // callers must check it.
        repository.clearCompletedSteps()
    }
}
