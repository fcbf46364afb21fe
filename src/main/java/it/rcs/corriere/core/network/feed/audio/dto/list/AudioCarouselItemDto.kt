package it.rcs.corriere.core.network.feed.audio.dto.list

import it.rcs.corriere.core.network.feed.audio.dto.serializer.FlexibleStringSerializer
import it.rcs.corriere.core.network.feed.audio.dto.supporting.AudioDurationDto
import it.rcs.corriere.core.network.feed.audio.dto.supporting.StreamingDataDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * DTO for a single audio carousel item.
 */
@Serializable
data class AudioCarouselItemDto(
    @SerialName("item_type") val itemType: String,
    val id: String? = null,
    val episodeId: String? = null,
    @SerialName("json_url") val jsonUrl: String? = null,
    @SerialName("image_url") val imageUrl: String? = null,
    @SerialName("icon_type") val iconType: String? = null,
    val title: String? = null,
    val author: String? = null,
    @SerialName("share_url") val shareUrl: String? = null,
    @SerialName("notification_id") val notificationId: String? = null,
    val description: String? = null,
    @SerialName("price_type") val priceType: Int? = null,
    @SerialName("episode_number") val episodeNumber: String? = null,
    @SerialName("podcastEpisode_str") val podcastEpisodeStr: String? = null,
    @Serializable(with = FlexibleStringSerializer::class) val season: String? = null,
    @SerialName("available_from_date") val availableFromDate: String? = null,
    @SerialName("is_available") val isAvailable: Boolean? = null,
    val available: Boolean? = null,
    val duration: AudioDurationDto? = null,
    @SerialName("json_serie_url") val jsonSerieUrl: String? = null,
    val category: String? = null,
    val separator: Boolean? = null,
    @SerialName("streaming_data") val streamingData: StreamingDataDto? = null,
)
