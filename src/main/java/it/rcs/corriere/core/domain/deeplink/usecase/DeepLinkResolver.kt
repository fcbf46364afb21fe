package it.rcs.corriere.core.domain.deeplink.usecase

import it.rcs.corriere.core.domain.article.model.CorriereHostAllowlist
import it.rcs.corriere.core.domain.article.model.NativeLeafRoutingConfig
import it.rcs.corriere.core.domain.article.usecase.ArticleLinkResolver
import it.rcs.corriere.core.domain.deeplink.model.DeepLinkDestination
import java.net.URI
import java.util.Locale

/**
 * Pure resolver for deeplink URLs -> logical destinations.
 *
 * Ordering (resolve()):
 * 0. game URLs win over the app scheme and open the games destination.
 * 1. app-scheme normalization: homepage -> Home, section -> Section, showcase -> Showcase,
 *    canonical URL -> resolved as an https URL.
 * 2. canonical https URL: allowlist match, exclusions, then the content verticals.
 */
class DeepLinkResolver(
    private val giochiUrlMatcher: GiochiUrlMatcher = GiochiUrlMatcher(),
    private val allowlist: CorriereHostAllowlist = CorriereHostAllowlist(),
    private val corappNewsSchemeAdapter: CorappNewsSchemeAdapter = CorappNewsSchemeAdapter(),
    private val exclusionMatcher: DeeplinkExclusionMatcher =
        DeeplinkExclusionMatcher(allowlist),
    private val excludedPathsProvider: () -> List<String> = { emptyList() },
    private val structuralMatcher: StructuralExclusionMatcher =
        StructuralExclusionMatcher(allowlist),
    private val appNewsV2BaseProvider: () -> String = { DeepLinkArticleBase.PROD_BASE },
    /** Native leaf routing (video host list); empty by default. */
    private val nativeLeafRoutingProvider: () -> NativeLeafRoutingConfig =
        { NativeLeafRoutingConfig.EMPTY },
    /** Env-aware main-site host; null by default. */
    private val envMainSiteHostProvider: () -> String? = { null },
    /** Podcast episode leaf origin. */
    private val podcastEpisodeOriginProvider: () -> String = { DeepLinkWebOrigins.PROD_WEB_ORIGIN },
    /** Podcast series detail page base URL. */
    private val podcastSeriesBaseProvider: () -> String = { DeepLinkWebOrigins.PROD_WEB_ORIGIN },
) {

    // Game URLs are checked before the app scheme. Returns null when the link is rejected: not
    // https, no host, or a host outside the allowlist.
    fun resolve(uri: String): DeepLinkDestination? {
        // 0. Game URLs win before any app-scheme handling.
        if (giochiUrlMatcher.isGiochiUrl(uri)) return DeepLinkDestination.Giochi(uri)

        // A null result means the input is not an app-scheme link, so it goes on to canonical
        // resolution unchanged.
        when (val norm = corappNewsSchemeAdapter.normalize(uri)) {
            null -> Unit
            CorappNewsNormalization.Homepage -> return DeepLinkDestination.Home
            is CorappNewsNormalization.Section -> return DeepLinkDestination.Section(norm.sectionId)
            is CorappNewsNormalization.Showcase ->
                return DeepLinkDestination.Showcase(
                    catalog = norm.catalog ?: DEFAULT_CATALOG,
                    tag = norm.tag ?: "vetrina",
                    extraPianoParam = norm.extraPianoParam,
                )
            is CorappNewsNormalization.CanonicalUrl -> return resolveCanonical(norm.url)
        }
        return resolveCanonical(uri)
    }

    private fun resolveCanonical(url: String): DeepLinkDestination? {
        // Checked again because a canonical URL produced by the app-scheme adapter was not the
        // string tested in resolve().
        if (giochiUrlMatcher.isGiochiUrl(url)) {
            return DeepLinkDestination.Giochi(url)
        }
        val parsed = DeepLinkUriParsing.parseUri(url) ?: return null
        // Only https is accepted, so an http link yields null rather than a browser fallback.
        if (parsed.scheme?.lowercase() != HTTPS_SCHEME) return null
        // The host is lowercased once, which makes the allowlist and every host comparison below
        // case-insensitive.
        val host = parsed.host?.lowercase() ?: return null
        if (!allowlist.matches(host)) return null
        // Exclusion match AFTER allowlist match.
        if (exclusionMatcher.isExcluded(url, excludedPathsProvider())) {
            // Path-specific exclusion -> external browser.
            return DeepLinkDestination.ExternalBrowser(url)
        }
        // Runs after the path-specific exclusion. Both send the original URL to the external
        // browser.
        if (structuralMatcher.isExcluded(url)) {
            return DeepLinkDestination.ExternalBrowser(url)
        }
        val path = parsed.path ?: ""
        return resolveContentVerticals(host = host, path = path, parsed = parsed, originalUrl = url)
    }

    // The first non-null result wins, so order matters. The fallback never returns null, so an
    // allowlisted, non-excluded URL always gets a destination.
    private fun resolveContentVerticals(
        host: String,
        path: String,
        parsed: java.net.URI,
        originalUrl: String,
    ): DeepLinkDestination? =
        // 3. article -> 4. showcase -> 5. notifications settings -> 6. podcast app leaf
        // -> 7. podcast episode leaf -> 7b. podcast SERIES page (main-site host)
        // -> 8. natural native read URL -> 9. content-host JSON -> 10. fallback
        resolveArticle(host, path, parsed)
            ?: resolveShowcase(host, path)
            ?: resolveNotifications(host, path)
            ?: resolvePodcastAppLeaf(path, originalUrl)
            ?: resolvePodcast(path)
            ?: resolvePodcastSeriesPage(host, parsed)
            ?: resolveNaturalNativeArticle(host, path, originalUrl)
            ?: resolveContentHostJsonLeaf(host, path, originalUrl)
            ?: resolveContentFallback(host, path, originalUrl)

    /**
     * 6. Podcast app leaf paths — canonicalized into an audio leaf.
     */
    private fun resolvePodcastAppLeaf(path: String, originalUrl: String): DeepLinkDestination? {
        if (!PodcastAppLeafUrlCanonicalizer.isPodcastAppLeafPath(path)) return null
        val leaf = PodcastAppLeafUrlCanonicalizer.canonicalize(originalUrl) ?: return null
        return DeepLinkDestination.AudioLeaf(leaf)
    }

    /**
     * 7. Podcast episode leaf — mapping from the path, independent of host.
     */
    private fun resolvePodcast(path: String): DeepLinkDestination? {
        // Host-independent, so any allowlisted host with a matching path becomes an audio leaf
        // before the series and natural-article steps.
        val url = PodcastDeepLinkMatcher.buildEpisodeLeafUrl(
            path = path,
            episodeOrigin = podcastEpisodeOriginProvider(),
        ) ?: return null
        return DeepLinkDestination.AudioLeaf(url)
    }

    /**
     * 7b. Podcast series pages on the main-site host -> series detail URL as an audio leaf.
     * Anything the matcher does not recognise falls through unchanged.
     */
    private fun resolvePodcastSeriesPage(host: String, parsed: java.net.URI): DeepLinkDestination? {
        // Series pages are only considered on the main-site host, which honours the environment
        // override.
        if (!DeepLinkHosts.isMainSiteHost(host, envMainSiteHostProvider())) return null
        val url = PodcastSeriesPageMatcher.buildSeriesDetailUrl(
            path = parsed.path ?: "",
            rawPath = parsed.rawPath ?: "",
            seriesBaseUrl = podcastSeriesBaseProvider(),
        ) ?: return null
        return DeepLinkDestination.AudioLeaf(url)
    }

    // 8. Natural native article URL -> canonical v2 leaf as an Article.
    private fun resolveNaturalNativeArticle(
        host: String,
        path: String,
        originalUrl: String,
    ): DeepLinkDestination? {
        val leafPath = naturalLeafPath(host, path) ?: return null
        // The leaf path is validated before it is appended to the v2 base, as in buildArticleUrl.
        if (!isSafeArticlePath(leafPath)) return null
        val v2Url = NaturalUrlResolution.buildV2LeafUrl(appNewsV2BaseProvider, leafPath)
        return DeepLinkDestination.Article(v2Url, originalUrl)
    }

    /** Transforms a native host path into the canonical v2 leaf path, or null when not native. */
    private fun naturalLeafPath(host: String, path: String): String? {
        if (DeepLinkHosts.isMainSiteHost(host, envMainSiteHostProvider())) {
            return NaturalUrlResolution.transformShtmlToV2LeafPath(path)
        }
        val routing = nativeLeafRoutingProvider()
        val local = LocalSubdomainSegmentMap.segmentForLocalHost(host, routing)
        if (local != null) {
            return NaturalUrlResolution.transformLocalShtmlToV2LeafPath(local, path)
        }
        // Video subdomain leaf -> canonical v2 video leaf.
        val label = LocalSubdomainSegmentMap.subdomainLabelOf(host) ?: return null
        // With NativeLeafRoutingConfig.EMPTY no label matches, so video subdomains are never
        // routed natively.
        if (label !in routing.videoHosts) return null
        return NaturalUrlResolution.transformVideoPathToV2LeafPath(path)
    }

    // 9. JSON leaf on the content hosts -> native Article.
    private fun resolveContentHostJsonLeaf(
        host: String,
        path: String,
        originalUrl: String,
    ): DeepLinkDestination? {
        // These hosts are fixed here and do not follow appNewsV2BaseProvider.
        if (host != DeepLinkHosts.APPNEWS_CONTENT && host != DeepLinkHosts.DEV_APPNEWS_CONTENT) return null
        if (!ArticleLinkResolver.isJsonLeafPath(path)) return null
        return DeepLinkDestination.Article(originalUrl)
    }

    // 10. Everything else -> managed in-app WebView when needed, otherwise the system browser.
    private fun resolveContentFallback(
        host: String,
        path: String,
        originalUrl: String,
    ): DeepLinkDestination =
        if (NaturalUrlResolution.needsWebView(host, path)) {
            DeepLinkDestination.ManagedWebView(originalUrl)
        } else {
            DeepLinkDestination.ExternalBrowser(originalUrl)
        }

    private fun resolveArticle(
        host: String,
        path: String,
        parsed: java.net.URI,
    ): DeepLinkDestination? {
        if (host !in SUPPORTED_HOSTS) return null

        // For the read path, the article path comes from the raw, still-encoded "path" query
        // parameter. "/news/a/b_json.json" becomes "a/b_json.json".
        val rawPath = if (isAppnewsReadPath(path)) {
            DeepLinkUriParsing.queryParam(parsed, PATH_QUERY_PARAM)
        } else if (path.startsWith(NEWS_PATH_PREFIX) && path.endsWith(JSON_SUFFIX)) {
            path.removePrefix(NEWS_PATH_PREFIX)
        } else {
            return null
        }

        // A missing, blank or unsafe path returns null, so resolution continues with the next
        // vertical.
        val articleUrl = rawPath?.let { buildArticleUrl(host, it) } ?: return null
        return DeepLinkDestination.Article(articleUrl)
    }

    private fun resolveShowcase(
        host: String,
        path: String,
    ): DeepLinkDestination? {
        // Only the exact main host qualifies. Plain "/vetrina" has a null suffix.
        if (host != CORRIERE_HOST || !isVetrinaPath(path)) return null
        val suffix = vetrinaSuffix(path)
        val resolution = VetrinaSuffixTags.resolve(suffix)
        // With no tag the default "vetrina" tag is used, but extraPianoParam is still passed on.
        val tag = resolution.tag ?: return DeepLinkDestination.Showcase(
            catalog = DEFAULT_CATALOG,
            tag = "vetrina",
            extraPianoParam = resolution.extraPianoParam,
        )
        return DeepLinkDestination.Showcase(
            catalog = DEFAULT_CATALOG,
            tag = tag,
            extraPianoParam = resolution.extraPianoParam,
        )
    }

    private fun resolveNotifications(
        host: String,
        path: String,
    ): DeepLinkDestination? =
        if (host == CORRIERE_HOST && path == NOTIFICATIONS_PATH) {
            DeepLinkDestination.NotificationsSettings
        } else {
            null
        }

    /** Builds an appnews v2 article URL from an incoming host + raw path. */
    private fun buildArticleUrl(incomingHost: String, rawPath: String): String? {
        if (rawPath.isBlank()) return null
        if (!isSafeArticlePath(rawPath)) return null
        val base = when (incomingHost.lowercase(Locale.ROOT)) {
            APPNEWS_PROD_HOST -> APPNEWS_V2_PROD_BASE
            APPNEWS_DEV_HOST -> APPNEWS_V2_DEV_BASE
            else -> return null
        }
        // The base already ends in "/", so leading slashes are dropped to avoid "//".
        val cleanPath = rawPath.trimStart('/')
        return "$base$cleanPath"
    }

    private fun isSafeArticlePath(rawPath: String): Boolean = NaturalUrlResolution.isSafeArticlePath(rawPath)

    private fun isVetrinaPath(path: String): Boolean =
        path == VETRINA_PATH || path.startsWith(VETRINA_PATH_PREFIX)

    private fun isAppnewsReadPath(path: String): Boolean =
        path == APPNEWS_READ_PATH || path.startsWith("$APPNEWS_READ_PATH/")

    /**
     * Reads the lowercased suffix after `/vetrina/`, or null when it is absent or blank.
     */
    private fun vetrinaSuffix(path: String): String? {
        if (!path.startsWith(VETRINA_PATH_PREFIX)) return null
        val rest = path.removePrefix(VETRINA_PATH_PREFIX)
        // "/vetrina/Sport" gives "sport". "/vetrina/" and "/vetrina/  " give null.
        return rest.ifBlank { null }?.lowercase(Locale.ROOT)
    }

    companion object {
        /**
         * Shared by the app-scheme and https showcase paths when no catalog is given.
         */
        const val DEFAULT_CATALOG = "appnews"

        private const val CORRIERE_HOST = DeepLinkHosts.WWW

        private const val VETRINA_PATH = "/vetrina"
        private const val VETRINA_PATH_PREFIX = "$VETRINA_PATH/"

        private const val NOTIFICATIONS_PATH = "/notifications"

        private const val APPNEWS_READ_PATH = "/appnews/read"
        private const val NEWS_PATH_PREFIX = "/news/"
        private const val JSON_SUFFIX = "_json.json"

        private const val PATH_QUERY_PARAM = "path"

        private const val HTTPS_SCHEME = "https"

        private const val APPNEWS_PROD_HOST = DeepLinkHosts.APPSERVICE
        private const val APPNEWS_DEV_HOST = DeepLinkHosts.UA2_APPSERVICE

        private const val APPNEWS_V2_PROD_BASE = DeepLinkArticleBase.PROD
        private const val APPNEWS_V2_DEV_BASE = DeepLinkArticleBase.STAGING

        private val SUPPORTED_HOSTS = setOf(APPNEWS_PROD_HOST, APPNEWS_DEV_HOST)
    }
}
