package it.rcs.corriere.piano

import android.net.Uri
import android.util.Log
import it.rcs.corriere.core.common.security.HostAllowlist
import it.rcs.corriere.core.domain.deeplink.usecase.DeepLinkHosts

private const val TAG = "UrlAllowlist"

/**
 * Centralised host/scheme allowlist for URLs opened by the Piano flows.
 *
 * Only HTTPS URLs whose host belongs to [PIANO_HOSTS] are accepted, and URLs on the scheme and host
 * of a base URL set through the app's endpoint setting ([DeepLinkHosts.isSettingOrigin]).
 *
 * Host matching delegates to [HostAllowlist].
 */
object UrlAllowlist {

    val PIANO_HOSTS: Set<String> = setOf(
        "piano.io",
        "tinypass.com",
        DeepLinkHosts.CORRIERE_IT,
        "rcs.it",
    )

    const val HTTPS_SCHEME = "https"

    private val pianoAllowlist = HostAllowlist(PIANO_HOSTS)

    fun isAllowedHttpsUri(uri: Uri?): Boolean {
        if (uri == null) return false
        if (DeepLinkHosts.isSettingOrigin(uri.scheme, uri.host)) return true
        // A missing scheme also fails this check, so scheme-less URIs are rejected along with
        // plain HTTP.
        if (!uri.scheme.equals(HTTPS_SCHEME, ignoreCase = true)) return false
        // A URI without a host is rejected. The host is lowercased because the allowlist compares
        // normalised host names.
        val host = uri.host?.lowercase() ?: return false
        return HostAllowlist.matchesHost(host, pianoAllowlist.normalisedHosts)
    }

    /**
     * Returns null instead of throwing, so callers handle a bad URL and a disallowed URL the same
     * way.
     */
    fun parseSafely(raw: String): Uri? = try {
        Uri.parse(raw)
    } catch (e: Exception) {
        Log.w(TAG, "Failed to parse URL '$raw'", e)
        null
    }
}
