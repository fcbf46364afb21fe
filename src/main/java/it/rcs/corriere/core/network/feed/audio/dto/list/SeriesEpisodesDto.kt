/*
 * Serializable series payload with a required type, plus season and episode lists that each decode
 * as empty when omitted.
 */
package it.rcs.corriere.core.network.feed.audio.dto.list

import kotlinx.serialization.Serializable

@Serializable
data class SeriesEpisodesDto(
    val type: String,
    val seasons: List<SeasonDto> = emptyList(),
    val episodes: List<AudioCarouselItemDto> = emptyList(),
)
