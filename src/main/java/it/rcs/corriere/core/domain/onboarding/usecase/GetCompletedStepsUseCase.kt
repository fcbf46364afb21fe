package it.rcs.corriere.core.domain.onboarding.usecase

import it.rcs.corriere.core.domain.onboarding.repository.OnboardingRepository

/**
 * Use case for retrieving all completed onboarding step IDs.
 */
class GetCompletedStepsUseCase(
    private val repository: OnboardingRepository
) {
    /**
     * Gets the set of completed step IDs.
     * @return Result containing the set of completed step IDs or failure
     */
    suspend operator fun invoke(): Result<Set<String>> = runCatching {
        // A read error comes back as a failed Result, not an empty set, so callers can tell the
        // two apart.
        repository.getCompletedStepIds()
    }
}
