/*
 * Game feed entry: title defaults to null, while subtitle, image and action must be passed
 * explicitly.
 */
package it.rcs.corriere.core.domain.feed.model

import it.rcs.corriere.core.domain.feed.ArticleAction
import it.rcs.corriere.core.domain.feed.FeedImage

data class GameItemDomain(
    val id: String,
    val title: String? = null,
    val subtitle: String?,
    val image: FeedImage?,
    val action: ArticleAction,
)
