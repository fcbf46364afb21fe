package it.rcs.corriere.feature.home.util

import it.rcs.corriere.core.data.feed.cache.UrlKeyNormalizer
import it.rcs.corriere.core.domain.feed.toFeedItemAction
import it.rcs.corriere.core.domain.feed.model.ArticleNavigationTarget
import it.rcs.corriere.core.domain.feed.model.FeedEntry
import it.rcs.corriere.core.domain.feed.usecase.ArticleNavigationTargetResolver

/**
 * Risolve la navigation-target di un breaking news a partire dal suo `id`. Cerca l'entry nel
 * feed corrente e ne applica [toFeedItemAction] + [ArticleNavigationTargetResolver.resolve].
 * `null` se l'`id` non è nel feed corrente.
 */
internal fun List<FeedEntry>.resolveBreakingNewsTarget(
    id: String,
    resolver: ArticleNavigationTargetResolver
): ArticleNavigationTarget? {
    // On duplicate ids the first match in list order is used; the cast only narrows the type,
    // because the predicate already checks it.
    val feedItem = this
        .find { it is FeedEntry.Composite.BreakingNews && it.id == id }
        as? FeedEntry.Composite.BreakingNews
        ?: return null
    val action = feedItem.action.toFeedItemAction()
    return resolver.resolve(
        action = action,
        title = feedItem.title.orEmpty(),
        contentUrl = feedItem.contentUrl,
        normalizeSectionId = UrlKeyNormalizer::normalize
    )
}
