/*
 * Maps an audio feed's snake_case metadata keys onto nullable fields, so a missing key decodes to
 * null rather than failing.
 */
package it.rcs.corriere.core.network.feed.audio.dto.top

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The last-update time stays a raw string and is not parsed.
 */
@Serializable
data class AudioFeedMetadataDto(
    @SerialName("feed_id")
    val feedId: String? = null,
    @SerialName("section_id")
    val sectionId: String? = null,
    @SerialName("last_updated")
    val lastUpdatedIso: String? = null,
    @SerialName("refresh_interval_ms")
    val refreshIntervalMs: Long? = null
)
