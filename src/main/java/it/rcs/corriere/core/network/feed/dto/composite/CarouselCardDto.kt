package it.rcs.corriere.core.network.feed.dto.composite

import it.rcs.corriere.core.network.feed.dto.supporting.StyleDto
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * Carousel component
 */
@Serializable
data class CarouselCardDto(
    val component: String,
    val id: String? = null,
    val title: String? = null,
    val items: List<JsonObject> = emptyList(),
    val style: StyleDto? = null
)
