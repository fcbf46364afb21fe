/*
 * Turns a raw `corappnews:` link string into one CorappNewsNormalization value, or null when it
 * cannot. normalize checks the scheme with java.net.URI, strips the `scheme:` and `//` prefix,
 * splits the path before any `?` or `#` into non-blank segments and dispatches on the lowercased
 * first segment. Content routes go through contentCanonicalUrl, which tries an embedded http(s)
 * URL before rebuilding one from host and path segments. Showcase routes read query parameters
 * through parseQueryParams. The helpers share only the companion constants, and the class holds no
 * state.
 */
package it.rcs.corriere.core.domain.deeplink.usecase

import java.net.URI
import java.net.URISyntaxException
import java.util.Locale

/**
 * I normalize `corappnews://` routes to a [CorappNewsNormalization].
 *
 * Route grammar:
 * - `corappnews://series|article|podcast/<content>` → absolute content URL
 * - `corappnews://homepage`, `corappnews://action=homepage` → home; `corappnews://notification` → notifications URL
 * - `corappnews://vetrina/<catalog>/<slot>?tag=…&extraPianoParam=…&catalogType=…` → showcase
 * - `corappnews://section/<id>` → section
 */
class CorappNewsSchemeAdapter {

    /**
     * @return normalized target, or `null` when [uri] is not a `corappnews://` route this branch
     * handles.
     */
    fun normalize(uri: String): CorappNewsNormalization? {
        // Relative or malformed input yields no scheme and ends here as null.
        val scheme = parseScheme(uri) ?: return null
        if (scheme.lowercase(Locale.ROOT) != CorappNewsKeys.SCHEME) return null
        val rest = schemeSpecificBody(uri) ?: return null
        // rest still holds the query and fragment; only the segment list drops them, and later
        // helpers read the query from rest or from the raw string.
        val pathAndQuery = rest.substringBefore(QUERY_PREFIX).substringBefore(FRAGMENT_PREFIX)
        val segments = pathAndQuery.trim(SEGMENT_SEPARATOR[0])
            .split(SEGMENT_SEPARATOR)
            .filter { it.isNotBlank() }
        if (segments.isEmpty()) return null

        // Only the route token is lowercased; the segments keep their case for hosts, ids and
        // tags.
        return when (segments.first().lowercase(Locale.ROOT)) {
            CorappNewsKeys.SERIES,
            CorappNewsKeys.ARTICLE,
            CorappNewsKeys.PODCAST,
            -> contentCanonicalUrl(rest, segments, uri)

            CorappNewsKeys.HOMEPAGE -> CorappNewsNormalization.Homepage

            CorappNewsKeys.VETRINA -> vetrinaNormalization(segments, rest)

            CorappNewsKeys.NOTIFICATION -> CorappNewsNormalization.CanonicalUrl(NOTIFICATIONS_CANONICAL_URL)

            CorappNewsKeys.ACTION_HOMEPAGE -> CorappNewsNormalization.Homepage

            CorappNewsKeys.SECTION -> sectionNormalization(segments)

            else -> null
        }
    }

    /**
     * Resolves `corappnews://<kind>/<id-or-url>` to an absolute URL, keeping the query string.
     */
    private fun contentCanonicalUrl(
        rest: String,
        segments: List<String>,
        rawUri: String,
    ): CorappNewsNormalization? {
        val afterRoute = rest.removePrefix(segments.first()).removePrefix(SEGMENT_SEPARATOR)
        if (afterRoute.isBlank()) return null

        // Opaque case: `series/https://...` — deep segment carries a full URL.
        if (afterRoute.startsWithHttpScheme()) {
            return CorappNewsNormalization.CanonicalUrl(afterRoute)
        }
        val firstSegmentAfterRoute = afterRoute.indexOf(SEGMENT_SEPARATOR)
        if (firstSegmentAfterRoute >= 0) {
            val candidateUrl = afterRoute.substring(firstSegmentAfterRoute + 1)
            if (candidateUrl.startsWithHttpScheme()) {
                return CorappNewsNormalization.CanonicalUrl(candidateUrl)
            }
        }

        // Host + path case: first segment after route is hostname, rest is path.
        return hostPathCanonicalUrl(segments, rawUri)
    }

    private fun hostPathCanonicalUrl(segments: List<String>, rawUri: String): CorappNewsNormalization? {
        val host = segments.getOrNull(CONTENT_HOST_INDEX)?.takeIf { it.isNotBlank() } ?: return null
        val path = segments.drop(CONTENT_PATH_START_INDEX).let { tail ->
            if (tail.isEmpty()) "" else SEGMENT_SEPARATOR + tail.joinToString(SEGMENT_SEPARATOR)
        }
        // The segments were cut before `?` and `#`, so the suffix is taken again from the raw URI.
        val query = querySuffix(rawUri)
        return CorappNewsNormalization.CanonicalUrl("$HTTPS_EMBED_PREFIX$host$path$query")
    }

    private fun String.startsWithHttpScheme(): Boolean {
        val lower = lowercase(Locale.ROOT)
        return lower.startsWith(HTTPS_EMBED_PREFIX) || lower.startsWith(HTTP_EMBED_PREFIX)
    }

    private fun sectionNormalization(segments: List<String>): CorappNewsNormalization? {
        // Second segment after the route, falling back to the first one.
        val tail = segments.drop(SECTION_ID_AFTER_CAMPAIGN_INDEX)
        // Example: `section/x/y` gives y, `section/x` gives x, and a bare `section` gives null.
        val id = (tail.getOrNull(SECTION_ID_AFTER_CAMPAIGN_INDEX) ?: tail.firstOrNull())
            ?.takeIf { it.isNotBlank() }
            ?: return null
        return CorappNewsNormalization.Section(id)
    }

    private fun vetrinaNormalization(
        segments: List<String>,
        body: String,
    ): CorappNewsNormalization {
        // Parameters are read from rest, so a query on any vetrina link is seen. Keys come back
        // lowercased, hence the lowercased lookups below.
        val params = parseQueryParams(body)
        // Path shape: `vetrina/<catalog>/<slot>`; query parameters take precedence.
        val catalogFromPath = segments.getOrNull(VETRINA_CATALOG_INDEX)
        val tagFromPath = segments.getOrNull(VETRINA_EXTRA_INDEX)
        // The path token and the `tag` query value are both passed, and VetrinaSuffixTags.resolve
        // decides the resulting tag and extraPianoParam.
        val suffixResolution = VetrinaSuffixTags.resolve(tagFromPath, params[VETRINA_TAG_KEY.lowercase(Locale.ROOT)])

        val catalogRaw =
            params[VETRINA_CATALOG_TYPE_KEY.lowercase(Locale.ROOT)] ?: catalogFromPath
        val catalog = VetrinaCatalogAliases.canonical(catalogRaw)

        return CorappNewsNormalization.Showcase(
            catalog = catalog,
            tag = suffixResolution.tag,
            extraPianoParam =
                params[VETRINA_EXTRA_PIANO_PARAM_KEY.lowercase(Locale.ROOT)] ?: suffixResolution.extraPianoParam,
        )
    }

    private fun parseQueryParams(body: String): Map<String, String> {
        val firstQueryChar = body.indexOf(QUERY_PREFIX)
        if (firstQueryChar < 0) return emptyMap()
        // Only the text after the first `?` and before `#` is parsed, and values are not
        // URL-decoded.
        return body.substring(firstQueryChar + 1)
            .substringBefore(FRAGMENT_PREFIX)
            .takeIf { it.isNotBlank() }
            ?.split(QUERY_PAIR_SEPARATOR)
            ?.mapNotNull { pair ->
                val key = pair.substringBefore(QUERY_KEY_VALUE_SEPARATOR).trim().lowercase(Locale.ROOT)
                // The value is everything after the first `=`, so `a=b=c` maps a to `b=c`. A pair
                // without `=` or with a blank side is dropped, and toMap keeps the last of any
                // duplicate keys.
                val value = pair.substringAfter(QUERY_KEY_VALUE_SEPARATOR, "").trim()
                if (key.isBlank() || value.isBlank()) null else key to value
            }
            ?.toMap()
            ?: emptyMap()
    }

    private fun querySuffix(rawUri: String): String {
        val trimmed = rawUri.trim()
        // The earlier of `?` and `#` starts the suffix, so a fragment on its own is kept too; with
        // neither, the suffix is empty.
        val queryIndex = listOf(
            trimmed.indexOf(QUERY_PREFIX),
            trimmed.indexOf(FRAGMENT_PREFIX),
        ).filter { it >= 0 }.minOrNull() ?: return ""
        return trimmed.substring(queryIndex)
    }

    /** URI scheme of [uri], or `null` when blank or unparsable. */
    private fun parseScheme(uri: String): String? {
        val trimmed = uri.trim()
        if (trimmed.isBlank()) return null
        return try {
            // URI returns a null scheme for relative input, which normalize treats as no match.
            URI(trimmed).scheme
        } catch (e: URISyntaxException) {
            null
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    /** Portion after `scheme:` with optional `//` authority prefix removed. */
    private fun schemeSpecificBody(uri: String): String? {
        val trimmed = uri.trim()
        // The first colon ends the scheme, matching what URI parsed in parseScheme.
        val schemeEnd = trimmed.indexOf(SCHEME_SEPARATOR)
        if (schemeEnd < 0) return null
        val afterScheme = trimmed.substring(schemeEnd + SCHEME_SEPARATOR.length)
        val withoutAuthority = afterScheme.removePrefix(AUTHORITY_PREFIX)
        return withoutAuthority.takeIf { it.isNotBlank() }
    }

    private companion object {
        const val SCHEME_SEPARATOR = ":"
        const val AUTHORITY_PREFIX = "//"
        const val SEGMENT_SEPARATOR = "/"
        const val QUERY_PREFIX = "?"
        const val FRAGMENT_PREFIX = "#"
        const val QUERY_PAIR_SEPARATOR = "&"
        const val QUERY_KEY_VALUE_SEPARATOR = "="

        const val NOTIFICATIONS_CANONICAL_URL = "https://www.dailynews.example/notifications"
        const val HTTP_EMBED_PREFIX = "http://"
        const val HTTPS_EMBED_PREFIX = "https://"

        /** `series/<host>/path…` — first segment is host after the route. */
        const val CONTENT_HOST_INDEX = 1
        /** `series/<host>/<path…>` — path segments start after host. */
        const val CONTENT_PATH_START_INDEX = 2
        /** `section/<a>/<b>` — section id is `<b>`, or `<a>` when absent. */
        const val SECTION_ID_AFTER_CAMPAIGN_INDEX = 1
        /** `vetrina/<catalog>/…` — catalog token. */
        const val VETRINA_CATALOG_INDEX = 1
        /** `vetrina/<catalog>/<slot>` — slot or tag token. */
        const val VETRINA_EXTRA_INDEX = 2

        const val VETRINA_TAG_KEY = "tag"
        const val VETRINA_CATALOG_TYPE_KEY = "catalogType"
        const val VETRINA_EXTRA_PIANO_PARAM_KEY = "extraPianoParam"
    }
}
