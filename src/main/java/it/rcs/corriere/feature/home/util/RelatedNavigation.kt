package it.rcs.corriere.feature.home.util

import it.rcs.corriere.core.domain.feed.model.ArticleNavigationTarget

/**
 * Pre-resolved navigation target for a related item.
 *
 * [target] is the final [ArticleNavigationTarget] produced by the
 * navigation target resolver / link resolver mapping. [isActionFallback]
 * is set when the item has an action but the target came from the link resolver
 * instead of the action mapping.
 */
internal data class RelatedNavigation(
    val target: ArticleNavigationTarget?,
    val isActionFallback: Boolean,
)
