package it.rcs.corriere.core.domain.featurehint

/**
 * Storage for feature-hint visibility state.
 *
 * Implementations persist seen hints per hint ID.
 */
interface FeatureHintRepository {
    /**
     * Any exception except cancellation thrown here becomes false in ShouldShowFeatureHintUseCase.
     */
    suspend fun hasBeenSeen(id: FeatureHintId): Boolean
    suspend fun markSeen(id: FeatureHintId)
}
