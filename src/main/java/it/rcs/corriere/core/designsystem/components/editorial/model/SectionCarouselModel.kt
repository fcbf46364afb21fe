/*
 * Immutable data for a titled carousel of child items, with an optional action label and target,
 * plus an optional feed style.
 */
package it.rcs.corriere.core.designsystem.components.editorial.model

import it.rcs.corriere.core.domain.feed.ArticleAction
import it.rcs.corriere.core.domain.feed.FeedStyleModel

data class SectionCarouselModel(
    val id: String,
    val title: String?,
    val actionLabel: String?,
    val actionTarget: ArticleAction?,
    val children: List<SectionCarouselChildModel>,
    val style: FeedStyleModel? = null
)
