package it.rcs.corriere.core.network.feed.dto.composite

import it.rcs.corriere.core.network.feed.dto.supporting.ActionDto
import it.rcs.corriere.core.network.feed.dto.supporting.ImageDto
import kotlinx.serialization.Serializable

/**
 * One subscriber initiative card. Only id is required; other absent keys decode as null.
 */
@Serializable
data class SubscriberInitiativeItemDto(
    val id: String,
    val title: String? = null,
    val subtitle: String? = null,
    val image: ImageDto? = null,
    val cta: String? = null,
    val action: ActionDto? = null,
)
