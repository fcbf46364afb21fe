/*
 * Decides whether a URL is structurally excluded: only parseable https URLs on an allowlisted host
 * with a non-empty path are checked, against deny-list prefixes or suffixes.
 */
package it.rcs.corriere.core.domain.deeplink.usecase

import it.rcs.corriere.core.domain.article.model.CorriereHostAllowlist

class StructuralExclusionMatcher(
    private val allowlist: CorriereHostAllowlist = CorriereHostAllowlist(),
    private val prefixes: List<String> = StructuralDenyList.PREFIXES,
    private val suffixes: List<String> = StructuralDenyList.SUFFIXES,
) {
    fun isExcluded(url: String): Boolean {
        val uri = DeepLinkUriParsing.parseUri(url)
            ?: return false
        if (uri.scheme?.lowercase() != HTTPS_SCHEME) {
            return false
        }
        if (!allowlist.matches(uri.host)) {
            return false
        }
        // Only the path is lowercased, so a deny-list entry containing uppercase letters can never
        // match.
        val path = uri.path?.lowercase().orEmpty()
        if (path.isEmpty()) {
            return false
        }

        // A blank entry would match every path, so blank entries are skipped.
        return prefixes.any { prefix -> prefix.isNotEmpty() && path.startsWith(prefix) } ||
            suffixes.any { suffix -> suffix.isNotEmpty() && path.endsWith(suffix) }
    }

    companion object {
        const val HTTPS_SCHEME = "https"
    }
}
