package it.rcs.corriere.core.domain.feed.state

import it.rcs.corriere.core.domain.feed.exception.FeedException
import it.rcs.corriere.core.domain.feed.model.FeedPage

/**
 * UI state for a feed, as a sealed interface so a Composable can exhaustively `when()` over it.
 */
sealed interface FeedState {
    /** Nothing requested yet. */
    data object Idle : FeedState

    /** The feed is being loaded. */
    data object Loading : FeedState

    /** A loaded [page], flagged as coming from cache or not, with its [staleness]. */
    data class Success(
        val page: FeedPage,
        val fromCache: Boolean,
        val staleness: Staleness,
    ) : FeedState

    /** Loading failed with [cause]; [fallback] is a page to show instead, if any. */
    data class Error(
        val cause: FeedException,
        val fallback: FeedPage? = null,
    ) : FeedState
}
