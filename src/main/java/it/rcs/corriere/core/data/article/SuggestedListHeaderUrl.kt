package it.rcs.corriere.core.data.article

import android.util.Log
import it.rcs.corriere.core.data.network.HttpUrlValidation
import it.rcs.corriere.core.domain.deeplink.usecase.DeepLinkHosts
import java.net.URI
import java.net.URISyntaxException

/**
 * Restores the trailing slash on URLs that point at a main-site *section*.
 *
 * A path is treated as a directory (and slashed) only when it is under the main-site host **and**
 * its last segment carries no dot — the heuristic separating a section (`/cinema`) from a file
 * (`/video.13414655/it-is-penny-elles-one.shtml`). Everything else — external hosts, file-like
 * paths, already-slashed paths — comes back untouched, as does any non-absolute or unparseable
 * value.
 */
object SuggestedListHeaderUrl {

    fun withDirectoryTrailingSlash(url: String, envMainSiteHost: String? = null): String {
        val parsed = parseOrNull(url) ?: return url
        val host = parsed.host
        // rawPath keeps percent-escapes, so an encoded dot ("%2E") does not count as an extension.
        val path = parsed.rawPath

        val isMainSiteSection = HttpUrlValidation.isAbsoluteHttpUrl(parsed) &&
            host != null &&
            DeepLinkHosts.isMainSiteHost(host, envMainSiteHost) &&
            path != null &&
            !path.endsWith(PATH_SEPARATOR) &&
            !path.substringAfterLast(PATH_SEPARATOR).contains(EXTENSION_SEPARATOR)
        if (!isMainSiteSection) return url

        // The slash goes right before the query or fragment, if any.
        val splitAt = url.indexOfFirst { it == QUERY_SEPARATOR || it == FRAGMENT_SEPARATOR }
            .takeIf { it >= 0 } ?: url.length
        return url.substring(0, splitAt) + PATH_SEPARATOR + url.substring(splitAt)
    }

    /**
     * Only syntax errors are caught. They are logged, and the caller then returns the input
     * unchanged.
     */
    private fun parseOrNull(value: String): URI? = try {
        URI(value)
    } catch (e: URISyntaxException) {
        Log.w(TAG, "Unparseable URL left untouched", e)
        null
    }

    private const val TAG = "SuggestedListHeaderUrl"
    private const val PATH_SEPARATOR = '/'
    private const val QUERY_SEPARATOR = '?'
    private const val FRAGMENT_SEPARATOR = '#'
    private const val EXTENSION_SEPARATOR = '.'
}
