package it.rcs.corriere.core.common.security

import android.util.Log
import java.net.URI
import java.net.URISyntaxException
import java.util.Locale

/**
 * Validates that a string is a well-formed HTTPS [URI] whose host belongs to an allowlist.
 *
 * A host is accepted when it equals an allowlisted host or is a subdomain of one (anchored
 * on a dot), after lowercasing. A URL that fails to parse is rejected and logged with [Log.w].
 *
 * @param hosts Hosts the caller accepts; they are lowercased before matching.
 */
class HostAllowlist(hosts: Set<String>) {

    /**
     * Locale.ROOT keeps case folding independent of the device locale; incoming hosts are
     * lowercased the same way.
     */
    val normalisedHosts: Set<String> =
        hosts.mapTo(mutableSetOf()) { it.lowercase(Locale.ROOT) }

    /**
     * Returns `true` only when [url] is not blank, parses as an [URI], carries the `https`
     * scheme (case-insensitive), and its host matches an allowlisted host.
     */
    fun isAllowedHttpsUri(url: String): Boolean =
        url.isNotBlank()
            && parseSafely(url)
            ?.let { uri ->
                val scheme = uri.scheme
                // With "example.com" allowed, "news.example.com" matches but "badexample.com" does
                // not, thanks to the dot anchor.
                when {
                    // A relative reference such as "/path" has no scheme and is rejected.
                    scheme == null -> false
                    !scheme.equals(HTTPS_SCHEME, ignoreCase = true) -> false
                    else -> uri.host?.lowercase(Locale.ROOT)?.let { matchesHost(it, normalisedHosts) } ?: false
                }
            }
            ?: false

    /**
     * Parses [raw] as a [URI], logging the failure and returning `null` instead of
     * propagating the exception.
     */
    fun parseSafely(raw: String): URI? = try {
        // An opaque URI such as "https:foo" parses but has a null host, so it is rejected above.
        URI(raw)
    } catch (cause: URISyntaxException) {
        Log.w(TAG, "Failed to parse URL '$raw'", cause)
        null
    } catch (cause: Exception) {
        // Any other exception from parsing also becomes a rejection instead of propagating.
        Log.w(TAG, "Failed to parse URL '$raw'", cause)
        null
    }

    companion object {
        private const val TAG = "HostAllowlist"
        const val HTTPS_SCHEME = "https"

        /**
         * Returns `true` when [host] equals an allowlisted host or is a subdomain of one
         * (anchored on a dot boundary).
         */
        fun matchesHost(
            host: String,
            normalisedHosts: Set<String>,
        ): Boolean = normalisedHosts.any { allowed ->
            host == allowed || host.endsWith(".$allowed")
        }
    }
}
