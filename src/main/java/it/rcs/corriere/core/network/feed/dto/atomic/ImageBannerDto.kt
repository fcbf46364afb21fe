/*
 * Serializable image banner entry: component and image must be present when decoding, while id and
 * action fall back to null.
 */
package it.rcs.corriere.core.network.feed.dto.atomic

import it.rcs.corriere.core.network.feed.dto.supporting.ActionDto
import it.rcs.corriere.core.network.feed.dto.supporting.ImageDto
import kotlinx.serialization.Serializable

@Serializable
data class ImageBannerDto(
    val component: String,
    val id: String? = null,
    val image: ImageDto,
    val action: ActionDto? = null
)
