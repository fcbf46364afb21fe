/*
 * Holds an opinions module decoded from feed JSON, keeping each item as a raw JsonObject so its
 * fields can be read later.
 */
package it.rcs.corriere.core.network.feed.dto.composite

import it.rcs.corriere.core.network.feed.dto.supporting.StyleDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * Only component must be present; omitted keys fall back to null or an empty list, and
 * header_image_url fills logoUrl.
 */
@Serializable
data class OpinionsModuleDto(
    val component: String,
    val id: String? = null,
    val title: String? = null,
    @SerialName("header_image_url") val logoUrl: String? = null,
    val items: List<JsonObject> = emptyList(),
    val vignette: VignetteDto? = null,
    val style: StyleDto? = null
)
