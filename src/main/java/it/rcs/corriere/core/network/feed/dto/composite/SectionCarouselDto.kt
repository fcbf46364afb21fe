/*
 * Describes a carousel section decoded with kotlinx.serialization, where only component is
 * required; items stay raw JSON objects and become an empty list when absent.
 */
package it.rcs.corriere.core.network.feed.dto.composite

import it.rcs.corriere.core.network.feed.dto.supporting.StyleDto
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

@Serializable
data class SectionCarouselDto(
    val component: String,
    val id: String? = null,
    val title: String? = null,
    val action: SectionCarouselActionDto? = null,
    val items: List<JsonObject> = emptyList(),
    val style: StyleDto? = null,
)
