/*
 * Decides whether an HTTPS link on an allowlisted host falls under one of a list of excluded path
 * prefixes. Both the path and the prefixes are compared in lowercase, and paths on content hosts
 * lose their news prefix before the comparison.
 */
package it.rcs.corriere.core.domain.deeplink.usecase

import it.rcs.corriere.core.domain.article.model.CorriereHostAllowlist
import it.rcs.corriere.core.domain.article.model.NativeLeafRoutingConfig

class DeeplinkExclusionMatcher(
    private val allowlist: CorriereHostAllowlist = CorriereHostAllowlist(),
) {

    fun isExcluded(url: String, excludedPaths: List<String>): Boolean {
        if (excludedPaths.isEmpty()) return false

        val uri = DeepLinkUriParsing.parseUri(url) ?: return false
        if (uri.scheme?.lowercase() != HTTPS_SCHEME) return false
        val host = uri.host?.lowercase()
        if (!allowlist.matches(host)) return false

        // For a host in CONTENT_HOSTS, "/news/sport/a" becomes "/sport/a", so prefixes are written
        // without the news part.
        val editorialPath = editorialPath(uri.path.orEmpty(), host).lowercase()
        if (editorialPath.isEmpty()) return false

        // A prefix " /Sport/ " normalizes to "/sport/", and prefixes rejected by
        // isDegeneratePathPrefix never match.
        return excludedPaths.any { prefix ->
            val normalized = prefix.trim().lowercase()
            !NativeLeafRoutingConfig.isDegeneratePathPrefix(normalized) && editorialPath.startsWith(normalized)
        }
    }

    private fun editorialPath(path: String, host: String?): String =
        if (host in DeepLinkHosts.CONTENT_HOSTS) NaturalUrlResolution.stripLeafPathPrefix(path) else path

    companion object {
        const val EXCLUDED_PATHS_PROVIDER_QUALIFIER = "deeplinkExcludedPathsProvider"
        const val HTTPS_SCHEME = "https"
    }
}
