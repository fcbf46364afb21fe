/*
 * Refreshes a feed without forcing it, only when the repository reports the cache older than the
 * configured threshold, and returns true whenever a refresh was attempted, whatever its outcome.
 */
package it.rcs.corriere.core.domain.feed.usecase

import it.rcs.corriere.core.domain.feed.config.FeedStalenessConfig
import it.rcs.corriere.core.domain.feed.repository.FeedRepository

class RefreshIfStaleUseCase(
    private val repository: FeedRepository,
    private val config: FeedStalenessConfig
) {
    suspend operator fun invoke(url: String): Boolean {
        if (!repository.isCacheStale(url, config.staleAfterMs)) return false
        repository.refresh(url, false)
        return true
    }
}
