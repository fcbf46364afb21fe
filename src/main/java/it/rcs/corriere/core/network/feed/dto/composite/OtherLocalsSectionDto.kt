/*
 * Holds a serializable feed section of other local items; only component is required, and absent
 * items decode to an empty list.
 */
package it.rcs.corriere.core.network.feed.dto.composite

import it.rcs.corriere.core.network.feed.dto.supporting.StyleDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * JSON key link_label fills linkLabel.
 */
@Serializable
data class OtherLocalsSectionDto(
    val component: String,
    val id: String? = null,
    val title: String? = null,
    val link: String? = null,
    @SerialName("link_label") val linkLabel: String? = null,
    val items: List<OtherLocalItemDto> = emptyList(),
    val style: StyleDto? = null
)
