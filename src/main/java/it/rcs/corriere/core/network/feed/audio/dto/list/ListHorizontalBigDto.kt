/*
 * Serializable type string plus carousel items; when the items field is missing, it decodes as an
 * empty list.
 */
package it.rcs.corriere.core.network.feed.audio.dto.list

import kotlinx.serialization.Serializable

@Serializable
data class ListHorizontalBigDto(
    val type: String,
    val items: List<AudioCarouselItemDto> = emptyList(),
)
