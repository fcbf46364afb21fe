package it.rcs.corriere.core.network.feed.audio.dto.supporting

import kotlinx.serialization.Serializable

/**
 * Duration of an audio item split into parts; an absent part is 0.
 */
@Serializable
data class AudioDurationDto(
    val hours: Int = 0,
    val minutes: Int = 0,
    val seconds: Int = 0,
)
