package it.rcs.corriere.core.network.bootstrap.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Configuration for video playback.
 */
@Serializable
data class VideoConfigDto(
    @SerialName("daily_motion_player_id") val dailyMotionPlayerId: String? = null,
    @SerialName("daily_motion_player_id_live") val dailyMotionPlayerIdLive: String? = null,
    @SerialName("video_native") val videoNative: Boolean = false,
    @SerialName("video_m3u8") val videoM3u8: Boolean = false,
    @SerialName("video_domain_m3u8") val videoDomainM3u8: String? = null,
    @SerialName("video_domain_mp4") val videoDomainMp4: String? = null,
)
