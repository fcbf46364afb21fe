/*
 * Exposes the repository's feed-state stream for one URL as a callable use case, passing the URL
 * straight through.
 */
package it.rcs.corriere.core.domain.feed.usecase

import it.rcs.corriere.core.domain.feed.repository.FeedRepository
import it.rcs.corriere.core.domain.feed.state.FeedState
import kotlinx.coroutines.flow.Flow

class ObserveFeedUseCase(private val repository: FeedRepository) {
    operator fun invoke(url: String): Flow<FeedState> =
        repository.observeFeed(url)
}
