package it.rcs.corriere.core.domain.feed.usecase

import it.rcs.corriere.core.domain.article.usecase.ArticleLinkResolver
import it.rcs.corriere.core.domain.audio.queue.PodcastSeriesUrl
import it.rcs.corriere.core.domain.deeplink.usecase.DeeplinkExclusionMatcher
import it.rcs.corriere.core.domain.deeplink.usecase.GiochiUrlMatcher
import it.rcs.corriere.core.domain.feed.ActionType
import it.rcs.corriere.core.domain.feed.FeedItem
import it.rcs.corriere.core.domain.feed.model.ArticleNavigationTarget
import it.rcs.corriere.core.domain.feed.model.FeedItemAction
import java.net.URI

/**
 * Resolves a feed card to its navigation target.
 *
 * [normalizeSectionId] maps a section deep link to the feed entry id; the
 * default is the identity.
 *
 * [invoke] reads [FeedItem.feedAction] and falls back to [FeedItem.contentUrl]
 * when the item has no action.
 */
class ArticleNavigationTargetResolver(
    private val giochiUrlMatcher: GiochiUrlMatcher = GiochiUrlMatcher(),
    private val exclusionMatcher: DeeplinkExclusionMatcher = DeeplinkExclusionMatcher(),
    private val excludedPathsProvider: () -> List<String> = { emptyList() },
    private val podcastEpisodeUrlNormalizer: PodcastEpisodeUrlNormalizer = PodcastEpisodeUrlNormalizer(),
) {
    operator fun invoke(
        item: FeedItem,
        normalizeSectionId: (String) -> String = { it },
    ): ArticleNavigationTarget? {
        // No nativeLeafResolver here, so podcast, Giochi and exclusion rules always apply; an item
        // without an editorial title resolves with an empty title.
        return resolve(
            action = item.feedAction,
            title = item.editorialTitle() ?: "",
            contentUrl = item.contentUrl,
            normalizeSectionId = normalizeSectionId,
            nativeLeafResolver = null,
        )
    }

    /**
     * Resolves a navigation target from a [FeedItemAction] and fallbacks:
     * 1. Native fallback when [nativeLeafResolver] is provided and action implies leaf
     * 2. NATIVE_FEED → [ArticleNavigationTarget.SectionFeed]
     * 3. NATIVE/NATIVE_PAGE → leaf resolution (audio/article/WebView) with exclusions
     * 4. WEBVIEW/EXTERNAL → explicit targets intentionally
     *
     * Content URL fallback (only when [FeedItem.feedAction] is absent) applies the same
     * podcast / native leaf and [exclusionMatcher] rules as an explicit NATIVE / NATIVE_PAGE
     * action. [nativeLeafResolver] is **not** used in that branch.
     */
    fun resolve(
        action: FeedItemAction?,
        title: String,
        contentUrl: String? = null,
        normalizeSectionId: (String) -> String = { it },
        nativeLeafResolver: ((String) -> ArticleNavigationTarget)? = null,
    ): ArticleNavigationTarget? {
        // Native fallback: when an action implies leaf nav and caller wired [nativeLeafResolver].
        if (nativeLeafResolver != null && action.opensNativeLeaf()) {
            // contentUrl wins over action.url, and blank strings count as missing; if both are
            // blank the result is null, with no other branch tried.
            val url = contentUrl?.takeIf { it.isNotBlank() }
                ?: action?.url?.takeIf { it.isNotBlank() }
            // The caller's resolver gets the raw URL, so podcast, Giochi and exclusion checks are
            // skipped on this path.
            return url?.let(nativeLeafResolver)
        }

        // Without an action only contentUrl can give a navigation target.
        if (action == null) {
            // Reached only when nativeLeafResolver is null, because a null action counts as a
            // native leaf in the check above.
            return resolveWithoutAction(contentUrl, title)
        }

        return resolveWithAction(action, title, contentUrl, normalizeSectionId)
    }

    /**
     * Maps a podcast episode URL to an [ArticleNavigationTarget.AudioLeaf] with its canonical
     * detail URL. Returns null if [contentUrl] is not a podcast episode detail URL.
     */
    fun resolvePodcastEpisodeContentUrl(
        contentUrl: String?,
        title: String,
    ): ArticleNavigationTarget.AudioLeaf? {
        val canonical = podcastEpisodeUrlNormalizer.normalizeEpisodeDetailUrl(contentUrl)
            ?: return null
        return ArticleNavigationTarget.AudioLeaf(canonical, title)
    }

    private fun resolveWithAction(
        action: FeedItemAction,
        title: String,
        contentUrl: String?,
        normalizeSectionId: (String) -> String,
    ): ArticleNavigationTarget? = when (action.kind) {
        // A NATIVE_FEED with a blank url falls back to opening contentUrl as Native.
        ActionType.NATIVE_FEED -> resolveSectionFeed(title, action.url, contentUrl, normalizeSectionId)

        // contentUrl is preferred over action.url for native actions.
        ActionType.NATIVE, ActionType.NATIVE_PAGE -> resolveNative(contentUrl, action.url, title)

        ActionType.WEBVIEW -> action.url?.takeIf { it.isNotBlank() }?.let {
            giochiOrExcludedOr(url = it, otherwise = ArticleNavigationTarget.InternalWebView(it))
        }

        // EXTERNAL opens directly; Giochi and exclusion checks do not apply.
        ActionType.EXTERNAL -> action.url?.takeIf { it.isNotBlank() }?.let(ArticleNavigationTarget::ExternalBrowser)

        // PODCAST reads only action.url; contentUrl is ignored.
        ActionType.PODCAST -> resolveAudioLeaf(action.url, title)
    }

    private fun resolveAudioLeaf(actionUrl: String?, title: String): ArticleNavigationTarget? {
        // Series URLs are checked before episode normalization; a null from either gives no
        // target.
        val contentUrl = if (PodcastSeriesUrl.isSeriesUrl(actionUrl)) {
            PodcastSeriesUrl.canonicalizeOrNull(actionUrl)
        } else {
            podcastEpisodeUrlNormalizer.normalize(actionUrl)
        } ?: return null
        return ArticleNavigationTarget.AudioLeaf(contentUrl, title)
    }

    private fun resolveSectionFeed(
        title: String,
        actionUrl: String?,
        contentUrl: String?,
        normalizeSectionId: (String) -> String,
    ): ArticleNavigationTarget? {
        // Prefer action.url, else open contentUrl natively.
        val sectionUrl = actionUrl?.takeIf { it.isNotBlank() }
        if (sectionUrl != null) {
            return ArticleNavigationTarget.SectionFeed(
                url = sectionUrl,
                sectionId = normalizeSectionId(sectionUrl),
                title = title,
            )
        }
        return contentUrl?.takeIf { it.isNotBlank() }?.let(ArticleNavigationTarget::Native)
    }

    private fun resolveNative(
        contentUrl: String?,
        actionUrl: String?,
        title: String,
    ): ArticleNavigationTarget? {
        val url = contentUrl?.takeIf { it.isNotBlank() }
        if (url != null) {
            // The podcast episode check runs first, so an episode URL becomes AudioLeaf even on an
            // excluded path.
            resolvePodcastEpisodeContentUrl(url, title)?.let { return it }
            return giochiOrExcludedOr(url = url, otherwise = ArticleNavigationTarget.Native(url))
        }

        val nonBlankActionUrl = actionUrl?.takeIf { it.isNotBlank() }
        if (nonBlankActionUrl != null) {
            // Only a JSON leaf action URL opens natively; any other action URL opens in the
            // WebView.
            return if (isJsonLeafUrl(nonBlankActionUrl)) {
                giochiOrExcludedOr(url = nonBlankActionUrl, otherwise = ArticleNavigationTarget.Native(nonBlankActionUrl))
            } else {
                giochiOrExcludedOr(url = nonBlankActionUrl, otherwise = ArticleNavigationTarget.InternalWebView(nonBlankActionUrl))
            }
        }
        return null
    }

    /** Checks the URL's path, or the whole URL when it cannot be parsed, for a JSON leaf. */
    private fun isJsonLeafUrl(url: String): Boolean {
        // URI.path is null for opaque URIs and parsing throws on malformed input; both cases test
        // the whole string.
        val path = runCatching { URI(url).path }.getOrNull()
        return ArticleLinkResolver.isJsonLeafPath(path ?: url)
    }

    /**
     * Resolution for an item without an action, from its optional contentUrl.
     */
    private fun resolveWithoutAction(
        contentUrl: String?,
        title: String,
    ): ArticleNavigationTarget? {
        val url = contentUrl?.takeIf { it.isNotBlank() } ?: return null
        resolvePodcastEpisodeContentUrl(url, title)?.let { return it }
        return giochiOrExcludedOr(url = url, otherwise = ArticleNavigationTarget.Native(url))
    }

    /**
     * Apply shared deeplink mapping for external vs WebView:
     * 1. Giochi endpoints -> Giochi
     * 2. Excluded paths -> ExternalBrowser
     * 3. Otherwise -> [otherwise] (Native or InternalWebView depending on caller).
     */
    private fun giochiOrExcludedOr(
        url: String,
        otherwise: ArticleNavigationTarget,
    ): ArticleNavigationTarget {
        // Giochi is checked before exclusions, so a Giochi URL on an excluded path still opens as
        // Giochi.
        if (giochiUrlMatcher.isGiochiUrl(url)) {
            return ArticleNavigationTarget.Giochi(url)
        }
        // The provider is called on every resolution, so changes to the excluded paths take effect
        // on the next card.
        val excluded = exclusionMatcher.isExcluded(url, excludedPathsProvider())
        if (excluded) {
            return ArticleNavigationTarget.ExternalBrowser(url)
        }
        return otherwise
    }
}

/**
 * True for a missing action, NATIVE/NATIVE_PAGE, and [ActionType.NATIVE_FEED] without a
 * [FeedItemAction.url] section target.
 */
private fun FeedItemAction?.opensNativeLeaf(): Boolean = when (this?.kind) {
    null, ActionType.NATIVE, ActionType.NATIVE_PAGE -> true
    // With a section url this is a section feed, so resolve never hands it to nativeLeafResolver.
    ActionType.NATIVE_FEED -> this?.url.isNullOrBlank()
    ActionType.WEBVIEW, ActionType.EXTERNAL, ActionType.PODCAST -> false
}
