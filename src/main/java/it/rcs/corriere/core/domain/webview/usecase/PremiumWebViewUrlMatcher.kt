package it.rcs.corriere.core.domain.webview.usecase

import it.rcs.corriere.core.domain.article.model.PriceType
import it.rcs.corriere.core.domain.deeplink.usecase.DeepLinkHosts

/**
 * Determines whether a WebView navigation URL belongs to a
 * premium/paid section subject to subscription gating.
 *
 * Executable configuration is a plain string manifest: adding a rule = appending one entry.
 */
class PremiumWebViewUrlMatcher {

    /**
     * Resolves whether [url] requires premium access.
     *
     * @return [PriceType.PREMIUM] when [url] matches any manifest rule;
     *         otherwise [PriceType.FREE] (fail-open).
     */
    fun resolve(url: String?): PriceType {
        val candidate = normalize(url) ?: return PriceType.FREE
        return if (PREMIUM_PATHS.any { prefix -> candidate.contains(prefix) }) {
            PriceType.PREMIUM
        } else {
            PriceType.FREE
        }
    }

    /**
     * Lowercases, trims, and strips known scheme prefixes so matching
     * works regardless of input casing or scheme.
     */
    private fun normalize(url: String?): String? {
        val trimmed = url?.trim()?.lowercase().orEmpty()
        // Null, empty or whitespace-only input returns null, which resolve() treats as FREE.
        if (trimmed.isEmpty()) return null
        return trimmed
            .removePrefix(HTTPS_PREFIX)
            .removePrefix(HTTP_PREFIX)
    }

    companion object {
        private const val HTTPS_PREFIX = "https://"
        private const val HTTP_PREFIX = "http://"

        // ── Location manifest ────────────────────────────────────────
        // Add premium path keywords here. Each entry is a plain string.
        // To add a new URL: append one line.
        internal const val PATH_CLUB: String = "club.${DeepLinkHosts.CORRIERE_IT}/"
        /**
         * The trailing "webinar-" matches every webinar page whose path starts with it, whatever
         * follows.
         */
        internal const val PATH_EVENTI_WEBINAR: String = "eventi.${DeepLinkHosts.CORRIERE_IT}/conversazioni-corriere/evento/webinar-"

        /**
         * Entries are lowercased so they compare against the lowercased candidate.
         */
        val PREMIUM_PATHS: List<String> = listOf(
            PATH_EVENTI_WEBINAR,
            PATH_CLUB,
        ).map { it.lowercase() }
    }
}
