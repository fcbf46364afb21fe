package it.rcs.corriere.core.domain.article.usecase

import it.rcs.corriere.core.domain.article.model.CorriereHostAllowlist
import it.rcs.corriere.core.domain.article.model.NativeLeafRoutingConfig
import it.rcs.corriere.core.domain.deeplink.usecase.DeepLinkArticleBase
import it.rcs.corriere.core.domain.deeplink.usecase.DeepLinkHosts
import it.rcs.corriere.core.domain.deeplink.usecase.DeepLinkWebOrigins
import it.rcs.corriere.core.domain.deeplink.usecase.DeeplinkExclusionMatcher
import it.rcs.corriere.core.domain.deeplink.usecase.GiochiUrlMatcher
import it.rcs.corriere.core.domain.deeplink.usecase.LocalSubdomainSegmentMap
import it.rcs.corriere.core.domain.deeplink.usecase.NaturalUrlResolution
import it.rcs.corriere.core.domain.feed.model.ArticleNavigationTarget
import java.net.URI
import java.net.URISyntaxException

/**
 * Classifies a tapped link and returns where the app should send the user.
 *
 * Decision order:
 *  1. **Fragment** (`#anchor`)                              → [ArticleNavigationTarget.AnchorScroll]
 *  2. **Scheme** other than `https`                         → `null`
 *  3. Unparseable URL or no host                            → `null`
 *  4. **External host** (not in the allowlist)              → [ArticleNavigationTarget.ExternalBrowser]
 *  5. **Giochi** URL, unless the path is a `.json` leaf or a `.shtml` page promoted to native
 *                                                           → [ArticleNavigationTarget.Giochi]
 *  6. **Excluded-path** override                            → [ArticleNavigationTarget.ExternalBrowser]
 *  7. `.json` leaf path (URL kept as-is), or a `.shtml` / video page promoted to the v2
 *     native reader (v2 leaf URL)                           → [ArticleNavigationTarget.Native]
 *  8. **Anything else**                                     → [ArticleNavigationTarget.InternalWebView]
 *
 * Configuration is passed in via providers.
 */
class ArticleLinkResolver(
    private val allowlist: CorriereHostAllowlist = CorriereHostAllowlist(),
    private val giochiUrlMatcher: GiochiUrlMatcher = GiochiUrlMatcher(allowlist),
    private val exclusionMatcher: DeeplinkExclusionMatcher = DeeplinkExclusionMatcher(allowlist),
    private val excludedPathsProvider: () -> List<String> = { emptyList() },
    /**
     * v2 JSON base for promoted leaves, without trailing slash.
     */
    private val appNewsV2BaseProvider: () -> String = { DeepLinkArticleBase.PROD_BASE },
    private val nativeLeafRoutingProvider: () -> NativeLeafRoutingConfig = { NativeLeafRoutingConfig.EMPTY },
) {

    /**
     * Classifies [url]. [currentArticleUrl] is not used to decide the target.
     */
    operator fun invoke(
        url: String,
        currentArticleUrl: String? = null,
        /**
         * When false, `.shtml` and video pages are not promoted to the native v2 reader. Defaults to true.
         */
        promoteWebPagesToNative: Boolean = true,
    ): ArticleNavigationTarget? {
        val trimmed = url.trim()
        if (trimmed.isBlank()) return null

        // 1. Fragment anchor — checked before parsing so a malformed "#foo" still scrolls.
        if (trimmed.startsWith(FRAGMENT_PREFIX)) {
            val id = trimmed.removePrefix(FRAGMENT_PREFIX).trim()
            return id.takeIf { it.isNotEmpty() }?.let { ArticleNavigationTarget.AnchorScroll(it) }
        }

        // 2. Reject any scheme other than the supported ones (mailto:/tel:/intent:/...).
        if (hasUnsupportedScheme(trimmed)) return null

        // 3. Parse — bail out on garbage rather than crash.
        val parsed = parseUri(trimmed) ?: return null
        return classify(parsed, trimmed, promoteWebPagesToNative)
    }

    private fun classify(uri: URI, original: String, promoteWebPagesToNative: Boolean): ArticleNavigationTarget? {
        val resolved = resolveRelative(uri, original)
        val host = resolved.host?.lowercase() ?: return null
        val path = resolved.path.orEmpty()
        val url = resolved.toString()

        // 4. External (non-allowlisted) host → open system browser.
        if (!allowlist.matches(host)) return ArticleNavigationTarget.ExternalBrowser(url)

        val routingConfig = nativeLeafRoutingProvider()
        val promotedShtml = promoteShtmlToNativeUrl(host, path, routingConfig)
            .takeIf { promoteWebPagesToNative }

        // 5. Giochi URL — skipped when the URL is already a `.json` leaf, or when it is a
        //    `.shtml` page that promotes to the native reader, so the native route wins.
        if (!isJsonLeafPath(path) &&
            promotedShtml == null &&
            giochiUrlMatcher.isGiochiUrl(url)
        ) {
            return ArticleNavigationTarget.Giochi(url)
        }

        // 6. Excluded paths → external browser.
        if (exclusionMatcher.isExcluded(url, excludedPathsProvider())) {
            return ArticleNavigationTarget.ExternalBrowser(url)
        }

        val promotedVideo = (
            promoteVideoToNativeUrl(host, path, routingConfig)
                ?: promoteLocalVideoToNativeUrl(host, path, routingConfig)
            ).takeIf { promoteWebPagesToNative }

        // 7. JSON leaf keeps its URL; promoted pages use the v2 leaf URL.
        if (isJsonLeafPath(path)) {
            return ArticleNavigationTarget.Native(url)
        }
        if (promotedShtml != null) {
            return ArticleNavigationTarget.Native(promotedShtml)
        }
        if (promotedVideo != null) {
            return ArticleNavigationTarget.Native(promotedVideo)
        }

        if (isInternalWebViewPath(host, path)) return ArticleNavigationTarget.InternalWebView(url)

        // 8. Anything else → embedded WebView.
        return ArticleNavigationTarget.InternalWebView(url)
    }

    /**
     * If [path] is a `.shtml` page on a local subdomain or on the main site, returns the absolute
     * v2 leaf JSON URL; otherwise null. The local-subdomain segment is checked first.
     */
    private fun promoteShtmlToNativeUrl(
        host: String,
        path: String,
        config: NativeLeafRoutingConfig,
    ): String? {
        if (config.isPathExcluded(path)) return null
        val localSegment = LocalSubdomainSegmentMap.segmentForLocalHost(host, config)
        return if (localSegment != null) {
            safeV2LeafUrl(
                NaturalUrlResolution.transformLocalShtmlToV2LeafPath(localSegment, path),
            )
        } else if (DeepLinkHosts.isMainSiteHost(host)) {
            safeV2LeafUrl(NaturalUrlResolution.transformShtmlToV2LeafPath(path))
        } else {
            null
        }
    }

    private fun safeV2LeafUrl(leafPath: String?): String? {
        if (leafPath == null || !NaturalUrlResolution.isSafeArticlePath(leafPath)) return null
        return NaturalUrlResolution.buildV2LeafUrl(appNewsV2BaseProvider, leafPath)
    }

    /**
     * If the subdomain label of [host] is in [NativeLeafRoutingConfig.videoHosts], builds the v2 leaf
     * path via [NaturalUrlResolution.transformVideoPathToV2LeafPath] and returns the absolute v2 leaf
     * JSON URL. Otherwise (host not promoted, malformed path, or unsafe resolved leaf) returns null.
     */
    private fun promoteVideoToNativeUrl(host: String, path: String, config: NativeLeafRoutingConfig): String? {
        val label = LocalSubdomainSegmentMap.subdomainLabelOf(host) ?: return null
        if (label !in config.videoHosts) return null
        return safeV2LeafUrl(NaturalUrlResolution.transformVideoPathToV2LeafPath(path))
    }

    /**
     * Same as [promoteVideoToNativeUrl], but keyed on the video subdomain of a local host.
     */
    private fun promoteLocalVideoToNativeUrl(host: String, path: String, config: NativeLeafRoutingConfig): String? {
        val videoSubdomain = LocalSubdomainSegmentMap.videoSubdomainOf(host) ?: return null
        if (videoSubdomain !in config.videoHosts) return null
        return safeV2LeafUrl(NaturalUrlResolution.transformVideoPathToV2LeafPath(path))
    }

    private fun parseUri(raw: String): URI? = try {
        URI(raw)
    } catch (_: URISyntaxException) {
        null
    } catch (_: IllegalArgumentException) {
        null
    }

    /**
     * For relative or protocol-relative URIs, materialize an absolute one so host/path inspection works.
     * Relative paths inherit [BASE_URL_FALLBACK]; protocol-relative ones inherit just the scheme.
     */
    private fun resolveRelative(uri: URI, original: String): URI {
        if (uri.isAbsolute) return uri
        if (original.startsWith(PROTOCOL_RELATIVE_PREFIX)) {
            val withoutSlashes = original.removePrefix(PROTOCOL_RELATIVE_PREFIX)
            return URI("$HTTPS_PREFIX$withoutSlashes")
        }
        return URI(BASE_URL_FALLBACK).resolve(uri)
    }

    private fun hasUnsupportedScheme(raw: String): Boolean {
        // Scheme is the text before the first ':' unless it contains a '/'.
        val colon = raw.indexOf(':')
        if (colon <= 0) return false
        val prefix = raw.substring(0, colon)
        if (prefix.contains('/')) return false
        val scheme = prefix.lowercase()
        return scheme !in SUPPORTED_SCHEMES
    }

    private fun isInternalWebViewPath(host: String, path: String): Boolean {
        val p = path.lowercase()
        if (p.endsWith(SHTML_SUFFIX)) return true
        return host == HOST_APPSERVICE && p.endsWith(HTML_SUFFIX)
    }

    companion object {
        /**
         * The only accepted schemes; any other scheme makes [invoke] return null.
         */
        val SUPPORTED_SCHEMES: Set<String> = setOf("https")

        const val BASE_URL_FALLBACK = DeepLinkWebOrigins.PROD_WEB_ORIGIN
        private const val HTTPS_PREFIX = "https://"
        private const val PROTOCOL_RELATIVE_PREFIX = "//"
        private const val FRAGMENT_PREFIX = "#"
        private const val JSON_LEAF_SUFFIX = "_json.json"
        private const val GENERIC_JSON_SUFFIX = ".json"
        private const val SHTML_SUFFIX = ""
        private const val HTML_SUFFIX = ".html"
        private const val HOST_APPSERVICE = DeepLinkHosts.APPSERVICE

        /**
         * Qualifier for the v2 JSON leaf base provider used when promoting article links to native Leaf.
         */
        const val APP_NEWS_V2_BASE_PROVIDER_QUALIFIER: String =
            "ArticleLinkResolver.appNewsV2BaseProvider"

        /** Whether [path] looks like a JSON leaf. */
        fun isJsonLeafPath(path: String): Boolean {
            val p = path.lowercase()
            return p.endsWith(JSON_LEAF_SUFFIX) || p.endsWith(GENERIC_JSON_SUFFIX)
        }
    }
}
