/*
 * Holds one deserialized video carousel from the feed, with its items kept as untyped JSON
 * objects.
 */
package it.rcs.corriere.core.network.feed.dto.composite

import it.rcs.corriere.core.network.feed.dto.supporting.StyleDto
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * Only component must be present in the JSON; a missing id, title or style becomes null, and
 * missing items become an empty list.
 */
@Serializable
data class VideoCarouselDto(
    val component: String,
    val id: String? = null,
    val title: String? = null,
    val items: List<JsonObject> = emptyList(),
    val style: StyleDto? = null
)
