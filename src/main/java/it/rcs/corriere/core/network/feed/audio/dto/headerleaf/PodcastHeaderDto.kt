/*
 * Holds one podcast header entry decoded from feed JSON by kotlinx.serialization, mapping
 * snake_case keys onto properties. Only type and title are required; the rest default to null, or
 * false for separator, so absent keys still decode.
 */
package it.rcs.corriere.core.network.feed.audio.dto.headerleaf

import it.rcs.corriere.core.network.feed.audio.dto.supporting.AudioDurationDto
import it.rcs.corriere.core.network.feed.audio.dto.supporting.StreamingDataDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Key names are matched exactly as written, so episodeId and podcastEpisode_str keep their mixed
 * casing.
 */
@Serializable
data class PodcastHeaderDto(
    val type: String,
    val title: String,
    @SerialName("image_url") val imageUrl: String? = null,
    @SerialName("episode_number") val episodeNumber: String? = null,

    @SerialName("share_url") val shareUrl: String? = null,

    @SerialName("notification_id") val notificationId: String? = null,
    @SerialName("podcastEpisode_str") val podcastEpisodeStr: String? = null,
    val separator: Boolean = false,
    @SerialName("icon_type") val iconType: String? = null,
    @SerialName("price_type") val priceType: Int? = null,

    @SerialName("episodeId") val episodeId: String? = null,
    val id: String? = null,

    @SerialName("streaming_data") val streamingData: StreamingDataDto? = null,
    @SerialName("duration") val duration: AudioDurationDto? = null,
    val author: String? = null
)
