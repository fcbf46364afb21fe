package it.rcs.corriere.core.network.feed.dto.composite

import it.rcs.corriere.core.network.feed.dto.supporting.StyleDto
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * Attached data of a video carousel component (id/items/style); items are kept as generic
 * JSON objects.
 */
@Serializable
data class VideoCarouselAttachedDto(
    val component: String,
    val id: String? = null,
    val items: List<JsonObject> = emptyList(),
    val style: StyleDto? = null,
)
