package it.rcs.corriere.core.common.webview.url

import it.rcs.corriere.core.domain.article.model.CorriereHostAllowlist

/**
 * Upgrades plain http:// URLs to their https:// equivalent. Pure Kotlin (no android.* dependency).
 */
public object WebViewCleartextUpgrade {

    private const val HTTP_PREFIX = "http://"
    private const val HTTPS_PREFIX = "https://"

    /** Default `http://` port suffix stripped on upgrade. */
    private const val DEFAULT_HTTP_PORT_SUFFIX = ":80"

    /**
     * Characters that terminate an `authority` component: `/?#` and the `\` that WHATWG
     * normalises to `/` for special schemes.
     */
    private val AUTHORITY_TERMINATORS = charArrayOf('/', '?', '#', '\\')

    /**
     * Returns the `https://` equivalent ONLY for a plain `http://` URL (scheme matched
     * case-insensitively), or null otherwise, including for an already-`https` URL or any other
     * scheme.
     *
     * Only the scheme is replaced (host case, path, query and fragment preserved) and a default
     * `:80` port is removed from the authority.
     */
    public fun httpsUpgradeOf(url: String?): String? {
        if (url == null || !url.startsWith(HTTP_PREFIX, ignoreCase = true)) return null
        val rest = url.substring(HTTP_PREFIX.length)
        val authorityEnd = rest.indexOfAny(AUTHORITY_TERMINATORS).let { if (it < 0) rest.length else it }
        val authority = rest.substring(0, authorityEnd).removeSuffix(DEFAULT_HTTP_PORT_SUFFIX)
        return HTTPS_PREFIX + authority + rest.substring(authorityEnd)
    }

    /**
     * The https upgrade of an `http://` URL, or null.
     *
     * Non-null only when the upgraded URL's host matches [allowlist] per
     * [CorriereHostAllowlist.matches]; every other URL yields null.
     */
    public fun corriereHttpsUpgradeOf(
        url: String,
        allowlist: CorriereHostAllowlist = CorriereHostAllowlist(),
    ): String? {
        // An already-https URL returns null here, before the allowlist is consulted.
        val upgraded = httpsUpgradeOf(url) ?: return null
        return upgraded.takeIf { allowlist.matches(WebViewUrl.hostOf(it)) }
    }
}
