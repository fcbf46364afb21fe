package it.rcs.corriere.core.domain.feed.model

import it.rcs.corriere.core.domain.feed.ArticleAction
import it.rcs.corriere.core.domain.feed.FeedImage

/**
 * Vignette card: an image with an optional author name and an optional action.
 */
data class Vignette(
    val image: FeedImage,
    val authorName: String?,
    val action: ArticleAction? = null,
)
