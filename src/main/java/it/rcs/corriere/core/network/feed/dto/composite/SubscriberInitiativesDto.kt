/*
 * Carries a serializable feed block with a required component string, optional title, link and
 * style, and a list of initiative items.
 */
package it.rcs.corriere.core.network.feed.dto.composite

import it.rcs.corriere.core.network.feed.dto.supporting.StyleDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only component must be present when decoding; absent keys default to null or an empty list, and
 * linkLabel is read from link_label.
 */
@Serializable
data class SubscriberInitiativesDto(
    val component: String,
    val id: String? = null,
    val title: String? = null,
    val link: String? = null,
    @SerialName("link_label") val linkLabel: String? = null,
    val items: List<SubscriberInitiativeItemDto> = emptyList(),
    val style: StyleDto? = null,
)
