/*
 * Holds one local feed entry decoded by kotlinx.serialization, where id and label are required.
 */
package it.rcs.corriere.core.network.feed.dto.composite

import it.rcs.corriere.core.network.feed.dto.supporting.ActionDto
import it.rcs.corriere.core.network.feed.dto.supporting.ImageDto
import kotlinx.serialization.Serializable

/**
 * Image and action default to null, so input may omit them.
 */
@Serializable
data class OtherLocalItemDto(
    val id: String,
    val label: String,
    val image: ImageDto? = null,
    val action: ActionDto? = null,
)
