/*
 * Holds one cached feed's raw JSON, its save time, and an optional refresh interval.
 */
package it.rcs.corriere.core.data.feed.audio.datasource

import kotlinx.serialization.Serializable

@Serializable
data class AudioFeedCacheEntry(
    val rawJson: String,
    val savedAtEpochMs: Long,
    val refreshIntervalMs: Long? = null,
)
