package it.rcs.corriere.core.domain.videoposition.usecase

import it.rcs.corriere.core.domain.videoposition.repository.VideoPositionRepository

/**
 * Use case per recuperare la posizione di un video.
 * Restituisce il Result prodotto dal repository.
 */
class GetVideoPositionUseCase(
    private val repository: VideoPositionRepository
) {
    /**
     * Delegates directly to the repository, returning its Result, failures included, without
     * mapping or retries.
     */
    suspend operator fun invoke(
        playlistId: String,
        articleId: String
    ): Result<Int> = repository.getPosition(playlistId, articleId)
}
