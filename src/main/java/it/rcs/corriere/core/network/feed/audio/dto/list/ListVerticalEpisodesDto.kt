/*
 * Serializable episode list payload: type is required, and missing episodes decode as an empty
 * list.
 */
package it.rcs.corriere.core.network.feed.audio.dto.list

import kotlinx.serialization.Serializable

@Serializable
data class ListVerticalEpisodesDto(
    val type: String,
    val episodes: List<AudioCarouselItemDto> = emptyList(),
)
