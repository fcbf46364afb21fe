/*
 * Serializable game entry that pairs text fields with an ImageDto and an ActionDto; every field is
 * optional and becomes null when absent from the input.
 */
package it.rcs.corriere.core.network.feed.dto.composite

import it.rcs.corriere.core.network.feed.dto.supporting.ActionDto
import it.rcs.corriere.core.network.feed.dto.supporting.ImageDto
import kotlinx.serialization.Serializable

@Serializable
data class GameItemDto(
    val id: String? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val image: ImageDto? = null,
    val action: ActionDto? = null
)
