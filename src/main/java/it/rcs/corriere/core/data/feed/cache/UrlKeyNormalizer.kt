package it.rcs.corriere.core.data.feed.cache

import java.net.URI

object UrlKeyNormalizer {

    private const val SCHEME_SEPARATOR = "://"
    private const val QUERY_SEPARATOR = '&'
    private const val FRAGMENT_START = '#'
    private const val FORCE_PARAM = "force"
    private const val KEY_VALUE_SEPARATOR = '='
    private const val QUERY_START = '?'

    /**
     * Trims the url and drops every "force" query parameter, so that the same feed
     * maps to the same cache key. Urls that can't be parsed are returned trimmed.
     */
    fun normalize(url:String):String{
        val trimmed = url.trim()
        if(trimmed.isEmpty()) return trimmed

        // Urls that can't be parsed fall back to the trimmed string instead of throwing.
        val uri = runCatching { URI(trimmed) }.getOrElse { return trimmed }
        val query = uri.rawQuery ?: return trimmed

        // Matches on the name only, so both "force=true" and a bare "force" are dropped while
        // "forced=1" stays; "a?x=1&force=1" becomes "a?x=1".
        val filteredQuery = query.split(QUERY_SEPARATOR)
            .filter { it.substringBefore(KEY_VALUE_SEPARATOR) != FORCE_PARAM }
            .joinToString(QUERY_SEPARATOR.toString())

        return buildBaseUrl(uri, filteredQuery)
    }

    private fun buildBaseUrl(uri: URI, query: String): String {
        return buildString {
            uri.scheme?.let { append(it).append(SCHEME_SEPARATOR) }
            uri.rawAuthority?.let { append(it) }
            uri.rawPath?.let { append(it) }
            // When every parameter was removed, no trailing '?' is left.
            if (query.isNotEmpty()) {
                append(QUERY_START).append(query)
            }
            uri.rawFragment?.let { append(FRAGMENT_START).append(it) }
        }
    }

}
