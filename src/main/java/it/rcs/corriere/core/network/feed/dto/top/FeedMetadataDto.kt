/*
 * Carries feed-level metadata decoded by kotlinx.serialization from JSON with snake_case keys.
 */
package it.rcs.corriere.core.network.feed.dto.top

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a key missing from the payload decodes without error.
 */
@Serializable
data class FeedMetadataDto(
    @SerialName("feed_id") val feedId: String? = null,
    @SerialName("section_id") val sectionId: String? = null,
    @SerialName("last_updated") val lastUpdated: String? = null,
    @SerialName("refresh_interval_ms") val refreshIntervalMs: Long? = null,
    @SerialName("total_items") val totalItems: Int? = null
)
