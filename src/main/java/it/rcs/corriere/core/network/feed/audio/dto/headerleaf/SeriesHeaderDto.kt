/*
 * Maps one JSON header object onto a Kotlin value, renaming snake_case keys through SerialName and
 * nesting an optional StreamingDataDto.
 */
package it.rcs.corriere.core.network.feed.audio.dto.headerleaf

import it.rcs.corriere.core.network.feed.audio.dto.supporting.StreamingDataDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only type, image_url and title lack defaults, so decoding fails when any of them is absent;
 * every other key may be missing and then decodes as null.
 */
@Serializable
data class SeriesHeaderDto(
    val type: String,
    @SerialName("image_url")   val imageUrl: String,
    @SerialName("icon_type")   val iconType: String? = null,
    val title: String,
    val author: String? = null,
    val subtitle: String? = null,
    @SerialName("share_url")   val shareUrl: String? = null,
    @SerialName("notification_id") val notificationId: String? = null,
    @SerialName("price_type")  val priceType: Int? = null,
    val description: String? = null,
    @SerialName("episodes_label") val episodesLabel: String? = null,
    @SerialName("seasons_label")  val seasonsLabel: String? = null,
    @SerialName("streaming_data") val streamingData: StreamingDataDto? = null
)
