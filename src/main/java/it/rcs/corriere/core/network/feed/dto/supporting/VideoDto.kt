/*
 * Holds the video data of a feed item as decoded with kotlinx.serialization, with each snake_case
 * JSON key mapped to a Kotlin property.
 */
package it.rcs.corriere.core.network.feed.dto.supporting

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only provider and video_id have no default, so decoding throws a serialization exception when
 * either key is absent. Every other field becomes null when its key is missing.
 */
@Serializable
data class VideoDto(
    val provider: String,
    @SerialName("provider_tv") val providerTv: String? = null,
    @SerialName("video_id") val videoId: String,
    @SerialName("media_url") val mediaUrl: String? = null,
    @SerialName("thumbnail_url") val thumbnailUrl: String? = null,
    @SerialName("duration_ms") val durationMs: Long? = null,
    @SerialName("is_live") val isLive: Boolean? = null,
    @SerialName("ad_unit") val adUnit: String? = null,
    @SerialName("format") val format: String? = null,
    @SerialName("default_feed_name") val defaultFeedName: String? = null,
    @SerialName("media_type") val mediaType: String? = null,
    @SerialName("default_channel_name") val defaultChannelName: String? = null
)
