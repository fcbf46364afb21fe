package it.rcs.corriere.core.domain.feed.usecase

import it.rcs.corriere.core.domain.feed.model.FeedPage
import it.rcs.corriere.core.domain.feed.repository.FeedRepository

/**
 * Returns the first page of a feed. Uses the cached page first;
 * refreshes when missing.
 */
class GetFeedUseCase(private val repository: FeedRepository) {
    /**
     * A cached page is returned without calling refresh; only a cache miss refreshes, without
     * forcing the network.
     */
    suspend operator fun invoke(url: String): Result<FeedPage> =
        repository.getCached(url)?.let { Result.success(it) }
            ?: repository.refresh(url, force = false)
}
