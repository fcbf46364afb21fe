package it.rcs.corriere.core.domain.feed.audio.usecase

import it.rcs.corriere.core.domain.feed.audio.model.AudioFeedPage
import it.rcs.corriere.core.domain.feed.audio.repository.AudioFeedRepository

class GetAudioFeedUseCase(
    private val repository: AudioFeedRepository,
) {
    /** Returns the cached page if available, otherwise refreshes it without forcing. */
    suspend operator fun invoke(url: String): Result<AudioFeedPage> {
        val cached = repository.getCached(url)
        // Refreshes only on a cache miss, and a failed refresh is returned as the failure result.
        return if (cached != null) Result.success(cached) else repository.refresh(url, force = false)
    }
}
