/*
 * Wraps two repository refresh calls that differ only in result type, FeedPage versus
 * FeedRefreshResult; both default force to true and return the repository's Result unchanged.
 */
package it.rcs.corriere.core.domain.feed.usecase

import it.rcs.corriere.core.domain.feed.model.FeedPage
import it.rcs.corriere.core.domain.feed.model.FeedRefreshResult
import it.rcs.corriere.core.domain.feed.repository.FeedRepository

class RefreshFeedUseCase(private val repository: FeedRepository) {
    suspend operator fun invoke(url: String, force: Boolean = true): Result<FeedPage> =
        repository.refresh(url, force)

    suspend fun refreshWithOrigin(
        url: String,
        force: Boolean = true
    ): Result<FeedRefreshResult> = repository.refreshWithOrigin(url, force)
}
