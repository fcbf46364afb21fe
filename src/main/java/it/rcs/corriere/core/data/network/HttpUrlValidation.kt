/*
 * Checks that a string or URI is an absolute http or https URL with a non-blank host, and can also
 * reject any query or fragment. Text that cannot be parsed is treated as invalid.
 */
package it.rcs.corriere.core.data.network

import java.net.URI
import java.net.URISyntaxException
import java.util.Locale

/** Absolute http(s) URL validation. */
internal object HttpUrlValidation {
    private const val SCHEME_HTTP: String = "http"
    private const val SCHEME_HTTPS: String = "https"

    /**
     * URI rejects malformed text with URISyntaxException, and null lets callers bail out with the
     * elvis operator.
     */
    fun parseOrNull(value: String): URI? =
        try {
            URI(value)
        } catch (_: URISyntaxException) {
            null
        }

    fun isAbsoluteHttpUrl(uri: URI, allowQueryOrFragment: Boolean = true): Boolean {
        // Locale.ROOT keeps the lowercasing independent of the device locale, so "HTTPS" matches.
        // A relative URI has a null scheme and fails.
        val scheme = uri.scheme?.lowercase(Locale.ROOT)
        val queryOk = allowQueryOrFragment || (uri.rawQuery == null && uri.rawFragment == null)
        return (scheme == SCHEME_HTTP || scheme == SCHEME_HTTPS) &&
            !uri.host.isNullOrBlank() &&
            queryOk
    }

    fun isAbsoluteHttpUrl(value: String, allowQueryOrFragment: Boolean = true): Boolean {
        val uri = parseOrNull(value) ?: return false
        return isAbsoluteHttpUrl(uri, allowQueryOrFragment)
    }
}
