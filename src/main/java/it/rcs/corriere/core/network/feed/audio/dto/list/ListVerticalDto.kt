/*
 * Serializable vertical list payload, where a missing items field decodes as an empty list.
 */
package it.rcs.corriere.core.network.feed.audio.dto.list

import kotlinx.serialization.Serializable

@Serializable
data class ListVerticalDto(
    val type: String,
    val items: List<AudioCarouselItemDto> = emptyList(),
)
