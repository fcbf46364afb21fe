/*
 * Pairs a loaded feed page with whether it came from cache.
 */
package it.rcs.corriere.core.domain.feed.model

data class FeedRefreshResult(
    val page: FeedPage,
    val fromCache: Boolean
)
