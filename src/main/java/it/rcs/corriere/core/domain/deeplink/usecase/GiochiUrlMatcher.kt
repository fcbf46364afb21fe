/*
 * Recognizes HTTPS links to the giochi path on an allowlisted host and prepares them for handoff
 * by removing the app_v2=true query parameter. Both public methods go through parseUri, which
 * turns blank or malformed input into null. isGiochiUrl then answers false, while
 * normalizedForHandoff returns the input unchanged.
 */
package it.rcs.corriere.core.domain.deeplink.usecase

import it.rcs.corriere.core.domain.article.model.CorriereHostAllowlist
import java.net.URI
import java.net.URISyntaxException

class GiochiUrlMatcher(
    private val allowlist: CorriereHostAllowlist = CorriereHostAllowlist(),
) {

    fun isGiochiUrl(url: String): Boolean {
        val uri = parseUri(url) ?: return false
        if (!uri.isAbsolute) return false
        if (uri.scheme?.lowercase() != HTTPS_SCHEME) return false
        if (!allowlist.matches(uri.host)) return false
        // Matches "/giochi" and anything under "/giochi/" in any case, but not "/giochiextra".
        return isGiochiPath(uri.path.orEmpty())
    }

    fun normalizedForHandoff(url: String): String {
        val uri = parseUri(url) ?: return url
        val rawQuery = uri.rawQuery ?: return url
        val params = rawQuery.split(QUERY_PARAM_SEPARATOR)
        // Only the exact pair is dropped, so "app_v2=TRUE" or "app_v2=true1" stay.
        val kept = params.filterNot { it == APP_V2_TRUE_PARAM }
        if (kept.size == params.size) return url
        return rebuildUrl(url, rawQuery, kept)
    }

    private fun isGiochiPath(path: String): Boolean {
        val lower = path.lowercase()
        return lower == GIOCHI_PATH || lower.startsWith(GIOCHI_PATH_PREFIX)
    }

    private fun rebuildUrl(original: String, originalQuery: String, keptParams: List<String>): String {
        val queryStart = original.indexOf(QUERY_PREFIX + originalQuery)
        if (queryStart < 0) return original
        val pathPart = original.substring(0, queryStart)
        val fragmentPart = original.substring(queryStart + 1 + originalQuery.length)
        return if (keptParams.isEmpty()) {
            pathPart + fragmentPart
        } else {
            pathPart + QUERY_PREFIX + keptParams.joinToString(QUERY_PARAM_SEPARATOR) + fragmentPart
        }
    }

    private fun parseUri(raw: String): URI? {
        val trimmed = raw.trim()
        if (trimmed.isBlank()) return null
        return try {
            URI(trimmed)
        } catch (e: URISyntaxException) {
            null
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    companion object {
        const val HTTPS_SCHEME = "https"
        const val GIOCHI_PATH = "/giochi"
        const val GIOCHI_PATH_PREFIX = "/giochi/"
        const val APP_V2_TRUE_PARAM = "app_v2=true"
        private const val QUERY_PARAM_SEPARATOR = "&"
        private const val QUERY_PREFIX = "?"
    }
}
