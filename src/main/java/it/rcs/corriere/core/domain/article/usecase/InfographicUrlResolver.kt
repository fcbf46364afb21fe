package it.rcs.corriere.core.domain.article.usecase

/**
 * Resolves an infographic image URL to an absolute URL the WebView can load.
 *
 * Three input shapes are handled:
 *
 *  1. **Absolute** — `https://...` or `http://...` → returned verbatim.
 *  2. **Protocol-relative** — `//...` → prefixed with `https:`.
 *  3. **Relative** — the value is passed as the `path=` query parameter of a
 *     generic SSI template on the origin from [originProvider]:
 *     `{origin}/fe-includes/2019/SSI/external-template/.../generic.shtml
 *     ?env=prd&device=mobile&cmsType=xalok&type=article&path=/{relative}`.
 */
class InfographicUrlResolver(
    private val originProvider: () -> String,
) {

    /**
     * Returns the absolute URL that the WebView should load for [rawUrl], or
     * `null` when [rawUrl] is null / blank.
     */
    fun resolve(rawUrl: String?): String? {
        val raw = rawUrl?.trim()?.takeIf { it.isNotEmpty() } ?: return null
        return when {
            raw.startsWith(PROTOCOL_RELATIVE_PREFIX) -> "$HTTPS_SCHEME$raw"
            hasScheme(raw) -> raw
            else -> {
                val origin = originProvider()
                val path = "/" + raw
                origin + GENERIC_TEMPLATE_QUERY_PREFIX + path
            }
        }
    }

    private fun hasScheme(url: String): Boolean =
        ABSOLUTE_SCHEME_PREFIXES.any { url.startsWith(it, ignoreCase = true) }

    companion object {
        const val HOST_PROVIDER_QUALIFIER: String = "InfographicUrlResolver.hostProvider"

        /**
         * Origins for DEV and PROD builds.
         */
        const val INFOGRAPHIC_HOST_DEV: String = "https://ua2.daily-news.example"
        const val INFOGRAPHIC_HOST_PROD: String = "https://www.daily-news.example"

        private const val PROTOCOL_RELATIVE_PREFIX = "//"
        private const val HTTPS_SCHEME = "https:"
        private val ABSOLUTE_SCHEME_PREFIXES = listOf("http://", "https://")

        private const val GENERIC_TEMPLATE_QUERY_PREFIX =
            "/fe-includes/2019/SSI/external-template/daily-news/generic.shtml" +
                "?env=prd&device=mobile&cmsType=xalok&type=article&path="
    }
}
