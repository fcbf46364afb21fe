package it.rcs.corriere.core.domain.videoposition.repository

/**
 * Repository interface per il recupero della posizione di un video.
 */
interface VideoPositionRepository {

    /**
     * Restituisce la posizione del video.
     *
     * @param playlistId  ID playlist del video
     * @param articleId   ID articolo del video
     */
    suspend fun getPosition(
        playlistId: String,
        articleId: String
    ): Result<Int>
}
