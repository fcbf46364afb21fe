package it.rcs.corriere.core.domain.featurehint

/**
 * Marks a feature hint as seen so it won't be shown again.
 */
class MarkFeatureHintSeenUseCase(
    private val repository: FeatureHintRepository,
) {
    /**
     * Storage exceptions are not caught here and reach the caller.
     */
    suspend operator fun invoke(id: FeatureHintId) = repository.markSeen(id)
}
