/*
 * Decodes image data with a required url, reading aspect ratio from the aspect_ratio key; it,
 * caption and credits default to null when absent.
 */
package it.rcs.corriere.core.network.feed.dto.supporting

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ImageDto(
    val url: String,
    @SerialName("aspect_ratio") val aspectRatio: String? = null,
    val caption: String? = null,
    val credits: String? = null,
)
