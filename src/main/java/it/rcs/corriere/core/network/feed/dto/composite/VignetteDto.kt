package it.rcs.corriere.core.network.feed.dto.composite

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Vignette image block.
 *
 *  {
 *    "url": "string",
 *    "aspect_ratio": "16:9",
 *    "author_name": "string",
 *    "action": { ... }
 *  }
 *
 * @property url Image URL of the vignette.
 * @property aspectRatio Aspect ratio of the vignette.
 * @property authorName Credit for the vignette image.
 * @property action Action triggered on tap.
 */
@Serializable
data class VignetteDto(
    val url: String,
    @SerialName("aspect_ratio") val aspectRatio: String? = null,
    @SerialName("author_name") val authorName: String? = null,
    val action: SectionCarouselActionDto? = null,
)
