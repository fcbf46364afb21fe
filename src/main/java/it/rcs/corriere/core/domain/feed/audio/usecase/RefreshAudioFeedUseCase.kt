/*
 * Forwards a feed refresh for one URL to the repository.
 */
package it.rcs.corriere.core.domain.feed.audio.usecase

import it.rcs.corriere.core.domain.feed.audio.model.AudioFeedPage
import it.rcs.corriere.core.domain.feed.audio.repository.AudioFeedRepository

class RefreshAudioFeedUseCase(
    private val repository: AudioFeedRepository,
) {
    /**
     * Force defaults to true, whereas GetAudioFeedUseCase refreshes with force = false.
     */
    suspend operator fun invoke(url: String, force: Boolean = true): Result<AudioFeedPage> =
        repository.refresh(url, force)
}
