package it.rcs.corriere.core.domain.deeplink.usecase

import java.net.URLEncoder
import java.util.Locale

/**
 * Turns the flat keys of an FCM data message (no explicit deep link) into one canonical URI that
 * the deep-link resolver understands, or null when the keys name no destination.
 *
 * Keys are tried in this order:
 * 1. `action=homepage` → `corappnews://homepage`;
 * 2. a catalog name → `corappnews://vetrina/<catalog>`, with `extraPianoParam` as query;
 * 3. a URL: absolute http(s) URLs are kept, `//host/path` gets `https:`, and a path is resolved
 *    against the main web origin;
 * 4. a section id → `corappnews://section/<id>`;
 * 5. a section: a path is resolved against the site web origin, a plain value is a section id.
 *
 * Blank values count as absent.
 */
class FcmFlatKeyDispatcher(
    private val corriereWebOriginProvider: () -> String = { DeepLinkWebOrigins.PROD_WEB_ORIGIN },
    private val siteWebOriginProvider: () -> String = { DeepLinkWebOrigins.PROD_WEB_ORIGIN },
) {
    fun toCanonicalUri(keys: FcmFlatKeys): String? {
        if (keys.action.clean()?.lowercase(Locale.ROOT) == ACTION_HOMEPAGE) {
            return "${CorappNewsKeys.SCHEME}://${CorappNewsKeys.HOMEPAGE}"
        }
        keys.catalogName.clean()?.let { catalog ->
            val extra = keys.extraPianoParam.clean()
            val query = if (extra != null) "?$EXTRA_PIANO_PARAM_KEY=${extra.encode()}" else ""
            return "${CorappNewsKeys.SCHEME}://${CorappNewsKeys.VETRINA}/${catalog.encode()}$query"
        }
        keys.url.clean()?.let { url -> absoluteUrl(url, corriereWebOriginProvider)?.let { return it } }
        keys.sectionId.clean()?.let { id -> return sectionUri(id) }
        keys.section.clean()?.let { section ->
            return if (section.startsWith(PATH_SEPARATOR)) {
                absoluteUrl(section, siteWebOriginProvider)
            } else {
                sectionUri(section)
            }
        }
        return null
    }

    private fun absoluteUrl(url: String, originProvider: () -> String): String? {
        val lower = url.lowercase(Locale.ROOT)
        return when {
            lower.startsWith(HTTPS_PREFIX) || lower.startsWith(HTTP_PREFIX) -> url
            url.startsWith(PROTOCOL_RELATIVE_PREFIX) -> "https:$url"
            url.startsWith(PATH_SEPARATOR) -> originProvider().trimEnd('/') + url
            // Anything else (another scheme, a bare word) is passed on for the resolver to judge.
            url.contains(':') -> url
            else -> null
        }
    }

    private fun sectionUri(id: String): String =
        "${CorappNewsKeys.SCHEME}://${CorappNewsKeys.SECTION}/${id.encode()}"

    private fun String?.clean(): String? = this?.trim()?.takeIf { it.isNotEmpty() }

    private fun String.encode(): String = URLEncoder.encode(this, Charsets.UTF_8.name())

    private companion object {
        const val ACTION_HOMEPAGE = "homepage"
        const val EXTRA_PIANO_PARAM_KEY = "extraPianoParam"
        const val HTTPS_PREFIX = "https://"
        const val HTTP_PREFIX = "http://"
        const val PROTOCOL_RELATIVE_PREFIX = "//"
        const val PATH_SEPARATOR = "/"
    }
}
