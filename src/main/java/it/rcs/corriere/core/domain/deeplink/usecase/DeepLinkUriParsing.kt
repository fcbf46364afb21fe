package it.rcs.corriere.core.domain.deeplink.usecase

import java.net.URI
import java.net.URISyntaxException

/**
 * Pure URI/query extraction for [DeepLinkResolver].
 *
 * [queryParam] reads the raw (undecoded) query so nested encoded values stay intact.
 */
public object DeepLinkUriParsing {
    /** Parses a deeplink into [URI], or null when the string is blank or malformed. */
    public fun parseUri(raw: String): URI? {
        // Surrounding whitespace is removed before parsing, so padded links still parse.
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

    /**
     * Extracts the first non-blank `name=value` value from the raw query string,
     * without percent-decoding it.
     */
    public fun queryParam(uri: URI, name: String): String? {
        val rawQuery = uri.rawQuery ?: return null
        val prefix = "$name="
        // Splits on "&" only. The first key match wins even if its value is blank, so
        // "path=&path=x" returns null.
        return rawQuery.split(QUERY_PARAM_SEPARATOR)
            .firstOrNull { it.startsWith(prefix) }
            ?.removePrefix(prefix)
            ?.takeIf { it.isNotBlank() }
    }
    private const val QUERY_PARAM_SEPARATOR = "&"
}
