/*
 * Holds a decoded JSON wrapper whose items stay raw JSON objects instead of typed models.
 */
package it.rcs.corriere.core.network.feed.audio.dto.top

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * Missing keys decode to the defaults: a null id and empty lists.
 */
@Serializable
data class PodcastItemWrapperDto(
    val id: String? = null,
    @SerialName("background_colors")
    val backgroundColors: List<String> = emptyList(),
    val items: List<JsonObject> = emptyList()
)
