/*
 * Serializable season with a required title; episodes decode as an empty list when the field is
 * absent.
 */
package it.rcs.corriere.core.network.feed.audio.dto.list

import kotlinx.serialization.Serializable

@Serializable
data class SeasonDto(
    val title: String,
    val episodes: List<AudioCarouselItemDto> = emptyList(),
)
