package it.rcs.corriere.core.data.feed.cache

import kotlinx.serialization.Serializable

/**
 * A cached feed payload: the raw JSON body, the epoch-millisecond timestamp
 * it was saved at, and (optionally) a refresh interval.
 */
@Serializable
data class FeedCacheEntry(
    val rawJson: String,
    val savedAtEpochMs: Long,
    val refreshIntervalMs: Long? = null,
)
