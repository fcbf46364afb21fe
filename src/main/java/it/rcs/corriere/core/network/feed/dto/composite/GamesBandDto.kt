/*
 * Decoded form of a feed band holding game items, with the JSON key link_label read into
 * linkLabel.
 */
package it.rcs.corriere.core.network.feed.dto.composite

import it.rcs.corriere.core.network.feed.dto.supporting.StyleDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only component is required; a missing items key decodes as an empty list and other fields as
 * null.
 */
@Serializable
data class GamesBandDto(
    val component: String,
    val id: String? = null,
    val title: String? = null,
    val link: String? = null,
    @SerialName("link_label") val linkLabel: String? = null,
    val items: List<GameItemDto> = emptyList(),
    val style: StyleDto? = null,
)
