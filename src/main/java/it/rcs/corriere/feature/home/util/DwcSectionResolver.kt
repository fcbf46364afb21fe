package it.rcs.corriere.feature.home.util

import it.rcs.corriere.core.data.feed.cache.UrlKeyNormalizer
import it.rcs.corriere.core.domain.feed.toFeedItemAction
import it.rcs.corriere.core.domain.feed.model.ArticleNavigationTarget
import it.rcs.corriere.core.domain.feed.model.FeedEntry
import it.rcs.corriere.core.domain.feed.model.FeedItemAction
import it.rcs.corriere.core.domain.feed.usecase.ArticleNavigationTargetResolver

/**
 * Search [DwcSection] subtypes in the feed entries list and resolve navigation.
 * Returns null if no matching section is found.
 */
fun List<FeedEntry>.resolveDwcSectionTarget(
    id: String,
    resolver: ArticleNavigationTargetResolver,
): ArticleNavigationTarget? {
    // Only the first DwcSection with this id counts. No match returns null, so
    // resolveSectionHeaderTarget then tries vertical sections.
    val dwc = filterIsInstance<FeedEntry.Composite.DwcSection>()
        .firstOrNull { it.id == id } ?: return null
    // When the section has no action, this stays null and the section link is passed as the
    // content URL instead.
    val action = dwc.action?.toFeedItemAction()
    return resolver.resolve(
        action, dwc.title.orEmpty(), sectionHeaderContentUrl(action, dwc.link),
        UrlKeyNormalizer::normalize,
    )
}

/**
 * This is the same lookup as the DWC variant, but the title and link are read from the section
 * header. It returns null when no VerticalSection has this id.
 */
fun List<FeedEntry>.resolveVerticalSectionTarget(
    id: String,
    resolver: ArticleNavigationTargetResolver,
): ArticleNavigationTarget? {
    val vertical = filterIsInstance<FeedEntry.Composite.VerticalSection>()
        .firstOrNull { it.id == id } ?: return null
    val action = vertical.action?.toFeedItemAction()
    return resolver.resolve(
        action, vertical.header.title.orEmpty(),
        sectionHeaderContentUrl(action, vertical.header.link), UrlKeyNormalizer::normalize,
    )
}

/**
 * Unified section-header navigation resolver — combines DWC and Vertical.
 */
fun List<FeedEntry>.resolveSectionHeaderTarget(
    id: String,
    resolver: ArticleNavigationTargetResolver,
): ArticleNavigationTarget? =
    resolveDwcSectionTarget(id, resolver)
        ?: resolveVerticalSectionTarget(id, resolver)

/**
 * Carry the section/header `link` only when no `action` drives navigation.
 * The link stays the fallback for header-only sections (no action).
 */
private fun sectionHeaderContentUrl(action: FeedItemAction?, link: String?): String? =
    if (action == null) link else null
