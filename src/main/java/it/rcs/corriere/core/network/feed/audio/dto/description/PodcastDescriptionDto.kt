/*
 * Podcast description decoded from JSON. Decoding fails when type or description is missing, and
 * every other field defaults to null. Snake_case keys are mapped through SerialName.
 */
package it.rcs.corriere.core.network.feed.audio.dto.description

import it.rcs.corriere.core.network.feed.audio.dto.supporting.AudioDurationDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PodcastDescriptionDto(
    val type: String,
    val description: String,
    val author: String? = null,
    @SerialName("available_from_date") val availableFromDate: String? = null,
    @SerialName("is_available") val isAvailable: Boolean? = null,
    @SerialName("podcastEpisode_str") val podcastEpisodeStr: String? = null,
    @SerialName("episode_number") val episodeNumber: String? = null,
    val duration: AudioDurationDto? = null,
)
