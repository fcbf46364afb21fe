/*
 * Forwards one numbered feed page request to the repository and returns its Result as is.
 */
package it.rcs.corriere.core.domain.feed.usecase

import it.rcs.corriere.core.domain.feed.model.FeedPage
import it.rcs.corriere.core.domain.feed.repository.FeedRepository

/**
 * Loads the given page of a feed.
 */
class LoadNextFeedPageUseCase(private val repository: FeedRepository) {
    /**
     * Page numbering and range are left to the repository.
     */
    suspend operator fun invoke(url: String, page: Int): Result<FeedPage> =
        repository.loadPage(url, page)
}
