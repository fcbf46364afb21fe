@file:JvmName("RelatedNavigationKt")

package it.rcs.corriere.feature.home.util

import it.rcs.corriere.core.data.feed.cache.UrlKeyNormalizer
import it.rcs.corriere.core.domain.article.usecase.ArticleLinkResolver
import it.rcs.corriere.core.domain.feed.ActionType
import it.rcs.corriere.core.domain.feed.RelatedItem
import it.rcs.corriere.core.domain.feed.model.ArticleNavigationTarget
import it.rcs.corriere.core.domain.feed.model.FeedEntry
import it.rcs.corriere.core.domain.feed.plainTitle
import it.rcs.corriere.core.domain.feed.usecase.ArticleNavigationTargetResolver

/**
 * Resolves the navigation target for a [RelatedItem]:
 *  1. If the item carries an `action`, run it through [navigationTargetResolver] first.
 *  2. If that produced nothing and the resolver's fallback was not used, call [linkResolver]
 *     on `contentUrl` (or `action.url` when the content url is blank) and report
 *     `isActionFallback = true` when the item has an action.
 *  3. Otherwise `isActionFallback` is true only for `NATIVE_FEED` actions resolved through
 *     the fallback.
 *
 * [normalizeSectionId] is forwarded to [ArticleNavigationTargetResolver.resolve]; defaults
 * to [UrlKeyNormalizer.normalize].
 */
internal fun RelatedItem.resolveNavigation(
    navigationTargetResolver: ArticleNavigationTargetResolver,
    linkResolver: ArticleLinkResolver,
    normalizeSectionId: (String) -> String = UrlKeyNormalizer::normalize,
): RelatedNavigation {
    // Set by the lambda only when the resolver actually calls its fallback. It is read afterwards
    // so the link resolver is not invoked a second time below.
    var fallbackVisited = false
    val fallbackTarget: (String) -> ArticleNavigationTarget = { url ->
        fallbackVisited = true
        linkResolver(url) ?: ArticleNavigationTarget.InternalWebView(url)
    }
    val mapped = action?.let { act ->
        navigationTargetResolver.resolve(
            action = act,
            title = plainTitle(),
            contentUrl = contentUrl,
            normalizeSectionId = normalizeSectionId,
            nativeLeafResolver = fallbackTarget,
        )
    }
    // Reached with no action, or when the resolver returned null without using the fallback. A
    // blank content url gives way to the action url, then to an empty string.
    if (mapped == null && !fallbackVisited) {
        val nonBlankContentUrl = contentUrl?.takeIf { it.isNotBlank() }
        val effectiveUrl = nonBlankContentUrl ?: action?.url.orEmpty()
        val target = linkResolver(effectiveUrl)
        return RelatedNavigation(target = target, isActionFallback = action != null)
    }
    // If the fallback ran but mapped is still null, the target stays null. Only NATIVE_FEED
    // reports a fallback here; other kinds resolved through fallbackTarget report false.
    val isNativeFeedFallback = action?.kind == ActionType.NATIVE_FEED && fallbackVisited
    return RelatedNavigation(target = mapped, isActionFallback = isNativeFeedFallback)
}

/**
 * Resolves the navigation target for a related-card tap through [resolveNavigation]
 * and logs the outcome.
 *
 * [relatedId] is matched among the parent's related items. When the parent or
 * related item is missing, this is logged and `null` is returned.
 */
internal fun List<FeedEntry>.resolveRelatedTap(
    parentEntryId: String,
    relatedId: String,
    navigationTargetResolver: ArticleNavigationTargetResolver,
    linkResolver: ArticleLinkResolver,
    logTag: String,
): ArticleNavigationTarget? {
    val parent = findFeedItem(parentEntryId)
    // A missing parent and a missing related id both take the same not-found path.
    val related = parent?.relatedItemsOrEmpty()?.findRelatedItem(relatedId)
    if (related == null) {
        FeedNavigationLogger.logRelatedNotFound(
            tag = logTag,
            parentEntryId = parentEntryId,
            relatedId = relatedId,
        )
        return null
    }
    val nav = related.resolveNavigation(
        navigationTargetResolver = navigationTargetResolver,
        linkResolver = linkResolver,
    )
    FeedNavigationLogger.logRelatedTarget(
        tag = logTag,
        parentEntryId = parentEntryId,
        relatedId = relatedId,
        actionKind = related.action?.kind,
        navigation = nav,
    )
    // This can still be null for a found item when resolution yielded no target.
    return nav.target
}
