/*
 * Models a video wall feed component, keeping its items as raw JSON objects rather than typed
 * DTOs.
 */
package it.rcs.corriere.core.network.feed.dto.composite

import it.rcs.corriere.core.network.feed.dto.supporting.StyleDto
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * Only component is required; absent optional fields decode as null, and an absent items array
 * decodes as an empty list.
 */
@Serializable
data class VideoWallDto(
    val component: String,
    val id: String? = null,
    val title: String? = null,
    val link: String? = null,
    val items: List<JsonObject> = emptyList(),
    val style: StyleDto? = null,
)
