/*
 * Fetches recommended articles by handing the request straight to the repository and returning its
 * Result unchanged, so callers handle success and failure themselves.
 */
package it.rcs.corriere.core.domain.contentreco.usecase

import it.rcs.corriere.core.domain.contentreco.ContentRecoRepository
import it.rcs.corriere.core.domain.contentreco.RecommendationRequest
import it.rcs.corriere.core.domain.contentreco.RecommendedArticle

class GetContentRecommendationsUseCase(
    private val repository: ContentRecoRepository,
) {
    /**
     * Operator invoke lets callers run this as useCase(request).
     */
    suspend operator fun invoke(request: RecommendationRequest): Result<List<RecommendedArticle>> {
        return repository.getRecommendations(request)
    }
}
