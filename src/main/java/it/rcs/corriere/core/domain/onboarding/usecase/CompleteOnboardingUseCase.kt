package it.rcs.corriere.core.domain.onboarding.usecase

import it.rcs.corriere.core.domain.onboarding.repository.OnboardingRepository

/**
 * Use case for marking the onboarding process as completed.
 */
class CompleteOnboardingUseCase(
    private val repository: OnboardingRepository
) {
    /**
     * Sets the onboarding completion status to true.
     * @return Result indicating success or failure
     */
    suspend operator fun invoke(): Result<Unit> = runCatching {
        // Always writes true, so this use case never resets completion. A failed write comes back
        // as a failed Result.
        repository.setOnboardingCompleted(true)
    }
}
