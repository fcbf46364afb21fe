package it.rcs.corriere.core.domain.feed

/**
 * Single feed image.
 *
 * @property url Image URL.
 * @property aspectRatio Display ratio of the image.
 * @property caption Optional caption.
 */
data class FeedImage(
    val url: String,
    val aspectRatio: AspectRatioDomain = AspectRatioDomain.FREE,
    val caption: String? = null,
)
