/*
 * Resolves navigation targets for taps on section carousels and opinion vignettes within a list of
 * feed entries. Lookup searches the children of every SectionCarousel first, so a child id wins
 * over a carousel with the same id. Only after that does it fall back to the carousel's own
 * action. Each path hands the resolver an action, a title and the URL normalizer.
 */
package it.rcs.corriere.feature.home.util

import it.rcs.corriere.core.data.feed.cache.UrlKeyNormalizer
import it.rcs.corriere.core.domain.feed.toFeedItemAction
import it.rcs.corriere.core.domain.feed.model.ArticleNavigationTarget
import it.rcs.corriere.core.domain.feed.model.FeedEntry
import it.rcs.corriere.core.domain.feed.model.SectionCarouselChild
import it.rcs.corriere.core.domain.feed.usecase.ArticleNavigationTargetResolver

/**
 * Resolves tap destinations inside a [FeedEntry.Composite.SectionCarousel]: a matching child
 * is resolved first, otherwise the carousel itself.
 */
internal fun List<FeedEntry>.findSectionCarouselChild(
    id: String,
): SectionCarouselChild? =
    firstNotNullOfOrNull { entry ->
        (entry as? FeedEntry.Composite.SectionCarousel)
            ?.children
            ?.firstOrNull { it.id == id }
    }

/**
 * Returns the first SectionCarousel whose own id matches; its children are not searched.
 */
internal fun List<FeedEntry>.findSectionCarousel(
    id: String,
): FeedEntry.Composite.SectionCarousel? =
    firstOrNull { it is FeedEntry.Composite.SectionCarousel && it.id == id } as? FeedEntry.Composite.SectionCarousel

internal fun List<FeedEntry>.resolveSectionCarouselTarget(
    id: String,
    resolver: ArticleNavigationTargetResolver,
): ArticleNavigationTarget? {
    // A child match takes precedence; the child's title (empty when null) and its contentUrl are
    // passed.
    findSectionCarouselChild(id)?.let { child ->
        return resolver.resolve(
            child.action.toFeedItemAction(),
            child.title.orEmpty(),
            child.contentUrl,
            UrlKeyNormalizer::normalize,
        )
    }
    // The carousel fallback passes no content URL, and its action may be null.
    val carousel = findSectionCarousel(id) ?: return null
    return resolver.resolve(
        carousel.action?.toFeedItemAction(),
        carousel.title.orEmpty(),
        null,
        UrlKeyNormalizer::normalize,
    )
}

internal fun List<FeedEntry>.resolveOpinionsVignetteTarget(
    id: String,
    resolver: ArticleNavigationTargetResolver,
): ArticleNavigationTarget? {
    // Null when no OpinionsModule has this id or its vignette is null.
    val vignette = this
        .firstOrNull { it is FeedEntry.Composite.OpinionsModule && it.id == id }
        ?.let { (it as FeedEntry.Composite.OpinionsModule).vignette }
        ?: return null
    // A vignette without an action yields null; otherwise the title is passed as an empty string
    // and no content URL.
    val action = vignette.action ?: return null
    return resolver.resolve(action.toFeedItemAction(), "", contentUrl = null, UrlKeyNormalizer::normalize)
}
