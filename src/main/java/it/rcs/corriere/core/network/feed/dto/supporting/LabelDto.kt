/*
 * Decoding fails if type or text is missing, while style and image_url default to null.
 */
package it.rcs.corriere.core.network.feed.dto.supporting

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LabelDto(
    val type: String,
    val text: String,
    val style: String? = null,
    @SerialName("image_url") val imageUrl: String? = null,
)
