package it.rcs.corriere.core.domain.contentreco

/**
 * Repository per la content recommendation.
 */
interface ContentRecoRepository {
    /**
     * Failures are carried inside the Result, so callers must check it rather than rely on
     * catching.
     */
    suspend fun getRecommendations(request: RecommendationRequest): Result<List<RecommendedArticle>>

    /** Traccia il click su [clickUrl]. */
    suspend fun trackClick(clickUrl: String)
}
