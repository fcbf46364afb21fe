/*
 * Turns a raw push destination into a web URL with no query or fragment. The adapter first unwraps
 * scheme wrappers to an https URL. URLs on content hosts are then rewritten to their public page
 * on the www host. Every non-empty result passes through the sanitizer, and null or blank input
 * returns an empty string.
 */
package it.rcs.corriere.core.domain.deeplink.usecase

import java.net.URI

/**
 * Resolves push destinations into bare HTTPS web URLs.
 *
 * Unwraps scheme wrappers through [CorappNewsSchemeAdapter], then maps leaf paths on content hosts
 * to their public `.shtml` page.
 */
class PushDestinationWebUrlResolver(
    private val corappNewsSchemeAdapter: CorappNewsSchemeAdapter = CorappNewsSchemeAdapter(),
) {
    fun resolve(rawUri: String?): String {
        val trimmed = rawUri?.trim().orEmpty()
        if (trimmed.isEmpty()) return ""

        // When no https URL can be obtained, the trimmed input is still returned, stripped only of
        // its query and fragment.
        val httpsUrl = unwrapToHttpsUrl(trimmed) ?: return PushDestinationUrlSanitizer.stripQueryString(trimmed)

        // Unparseable URLs, non-content hosts and untransformable paths keep the unwrapped URL.
        val publicUrl = toPublicWebUrl(httpsUrl) ?: httpsUrl
        return PushDestinationUrlSanitizer.stripQueryString(publicUrl)
    }

    private fun unwrapToHttpsUrl(rawUri: String): String? =
        when (val normalization = corappNewsSchemeAdapter.normalize(rawUri)) {
            is CorappNewsNormalization.CanonicalUrl -> normalization.url
            // A null normalization passes the input on only if it already starts with https,
            // ignoring case; any other normalization kind yields null.
            null -> rawUri.takeIf(::startsWithHttps)
            else -> null
        }

    private fun toPublicWebUrl(url: String): String? {
        // A URI parse failure is caught and treated as no rewrite.
        val parsed = runCatching { URI(url) }.getOrNull() ?: return null

        val host = parsed.host?.lowercase() ?: return null
        if (host !in DeepLinkHosts.CONTENT_HOSTS) return null

        val leafPath = NaturalUrlResolution.stripLeafPathPrefix(parsed.path.orEmpty())
        val shtmlPath = NaturalUrlResolution.transformV2LeafPathToShtml(leafPath) ?: return null

        return "${HTTPS_SCHEME}${DeepLinkHosts.WWW}$shtmlPath"
    }

    private companion object {
        const val HTTPS_SCHEME = "https://"
    }

    private fun startsWithHttps(value: String): Boolean =
        value.lowercase().startsWith(HTTPS_SCHEME)
}
