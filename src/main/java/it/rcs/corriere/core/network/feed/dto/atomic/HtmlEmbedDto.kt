package it.rcs.corriere.core.network.feed.dto.atomic

import it.rcs.corriere.core.network.feed.dto.supporting.ActionDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Embed HTML generico.
 */
@Serializable
data class HtmlEmbedDto(
    val component: String,
    val id: String? = null,
    @SerialName("widget_url") val widgetUrl: String,
    val action: ActionDto? = null
)
