/*
 * Exposes the repository's stream of feed states for one URL, returning that flow unchanged with
 * no caching or mapping here.
 */
package it.rcs.corriere.core.domain.feed.audio.usecase

import it.rcs.corriere.core.domain.feed.audio.repository.AudioFeedRepository
import it.rcs.corriere.core.domain.feed.audio.state.AudioFeedState
import kotlinx.coroutines.flow.Flow

class ObserveAudioFeedUseCase(
    private val repository: AudioFeedRepository,
) {
    operator fun invoke(url: String): Flow<AudioFeedState> = repository.observeFeed(url)
}
