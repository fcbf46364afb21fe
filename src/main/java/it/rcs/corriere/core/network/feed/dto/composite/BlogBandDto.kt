/*
 * Serializable blog band feed element in which only component is required; absent fields decode as
 * null, items defaults to an empty list, and the JSON key link_label fills linkLabel.
 */
package it.rcs.corriere.core.network.feed.dto.composite

import it.rcs.corriere.core.network.feed.dto.supporting.StyleDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BlogBandDto(
    val component: String,
    val id: String? = null,
    val title: String? = null,
    val link: String? = null,
    @SerialName("link_label") val linkLabel: String? = null,
    val items: List<BlogItemDto> = emptyList(),
    val style: StyleDto? = null
)
