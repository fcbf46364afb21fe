package it.rcs.corriere.core.domain.feed.repository

import it.rcs.corriere.core.domain.feed.model.FeedPage
import it.rcs.corriere.core.domain.feed.model.FeedRefreshResult
import it.rcs.corriere.core.domain.feed.state.FeedState
import kotlinx.coroutines.flow.Flow

/**
 * Read model for a feed, addressed by its URL.
 *
 * Failures of refresh and paging are reported as [Result.failure].
 */
interface FeedRepository {

    // ---- State flow -----------------------------------------------------------------------

    /**
     * Flow of the feed's UI state for [url].
     */
    fun observeFeed(url: String): Flow<FeedState>

    // ---- Imperative API -------------------------------------------------------------------

    /**
     * Returns the cached feed at [url], or null if nothing is cached.
     */
    suspend fun getCached(url: String): FeedPage?

    /**
     * Refreshes the feed at [url]; [force] defaults to false.
     */
    suspend fun refresh(url: String, force: Boolean = false): Result<FeedPage>

    /**
     * Same as [refresh] but returns a [FeedRefreshResult] describing where the page came from.
     */
    suspend fun refreshWithOrigin(url: String, force: Boolean = false): Result<FeedRefreshResult>

    /**
     * Tells whether the cache for [url] is stale, using [fallbackThresholdMs] as threshold.
     */
    suspend fun isCacheStale(url: String, fallbackThresholdMs: Long): Boolean

    /**
     * Loads page [page] of [url].
     */
    suspend fun loadPage(url: String, page: Int): Result<FeedPage>

    /**
     * Invalidates the cache for [url].
     */
    suspend fun invalidate(url: String)
}
