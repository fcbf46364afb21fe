package it.rcs.corriere.core.domain.feed.audio.model

/**
 * Stato di riproduzione di un episodio nel feed.
 */
sealed interface EpisodePlaybackState {
    /**
     * Episodes without listening metadata get no state from the projection.
     */
    data object NotStarted : EpisodePlaybackState
    data class InProgress(val progress: Float, val remainingMs: Long) : EpisodePlaybackState
    data object Completed : EpisodePlaybackState
}
