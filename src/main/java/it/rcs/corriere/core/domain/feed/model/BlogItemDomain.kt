/*
 * Immutable value holding one blog entry shown in a feed.
 */
package it.rcs.corriere.core.domain.feed.model

import it.rcs.corriere.core.domain.feed.ArticleAction
import it.rcs.corriere.core.domain.feed.FeedImage

/**
 * Only title has a default, so callers must still pass the nullable publishedAt and authorAvatar
 * explicitly.
 */
data class BlogItemDomain(
    val id: String,
    val blogLabel: String,
    val authorName: String,
    val title: String? = null,
    val publishedAt: String?,
    val authorAvatar: FeedImage?,
    val action: ArticleAction,
)
