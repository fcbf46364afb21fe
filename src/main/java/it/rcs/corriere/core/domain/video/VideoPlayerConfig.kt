package it.rcs.corriere.core.domain.video

/**
 * Immutable bundle of the video-playback configuration.
 */
data class VideoPlayerConfig(
    val dailyMotionPlayerId: String?,
    val dailyMotionPlayerIdLive: String,
    val videoNativeEnabled: Boolean,
)
