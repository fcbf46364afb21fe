package it.rcs.corriere.feature.giochi

import java.net.URI

/**
 * Assembles a game URL to be loaded in the WebView, adding `app_v2=true`
 * and `app_name=corriere` query parameters only when they are not already
 * present.
 */
object GiochiUrlMerger {

    private const val QUERY_DELIMITER = "?"
    private const val PARAM_SEPARATOR = "&"
    private const val KEY_VALUE_SEPARATOR = "="
    private const val FRAGMENT_DELIMITER = "#"

    private const val QUERY_APP_V2 = "app_v2"
    private const val QUERY_APP_NAME = "app_name"

    private const val VALUE_TRUE = "true"
    private const val VALUE_CORRIERE = "corriere"

    fun merge(gameUrl: String): String {
        // A URL that java.net.URI cannot parse is returned unchanged, with no parameters added.
        val existingQueryKeys = parseQueryKeys(gameUrl) ?: return gameUrl

        val missingParams = buildList {
            if (QUERY_APP_V2 !in existingQueryKeys) add("$QUERY_APP_V2$KEY_VALUE_SEPARATOR$VALUE_TRUE")
            if (QUERY_APP_NAME !in existingQueryKeys) add("$QUERY_APP_NAME$KEY_VALUE_SEPARATOR$VALUE_CORRIERE")
        }
        // If both keys are already present, whatever their values, the URL is kept as is.
        if (missingParams.isEmpty()) return gameUrl

        // Preserve an opaque `#fragment` suffix verbatim (e.g. `#nav=push&title=Games`):
        // split it off so the query params are injected before it, not after.
        val fragmentStart = gameUrl.indexOf(FRAGMENT_DELIMITER)
        val beforeFragment = if (fragmentStart >= 0) gameUrl.substring(0, fragmentStart) else gameUrl
        val fragmentSuffix = if (fragmentStart >= 0) gameUrl.substring(fragmentStart) else ""

        // Example: "g?x=1#f" becomes "g?x=1&app_v2=true&app_name=corriere#f", and "g" becomes
        // "g?app_v2=true&app_name=corriere".
        val separator = if (beforeFragment.contains(QUERY_DELIMITER)) PARAM_SEPARATOR else QUERY_DELIMITER
        return beforeFragment + separator + missingParams.joinToString(PARAM_SEPARATOR) + fragmentSuffix
    }

    // Returns the non-empty query keys of the URL, or null if the URL cannot be parsed.
    private fun parseQueryKeys(url: String): Set<String>? {
        return runCatching {
            // A URL with no query yields an empty set, so both parameters get added. Keys are
            // compared still percent-encoded.
            val rawQuery = URI(url).rawQuery ?: return emptySet()
            rawQuery.split(PARAM_SEPARATOR)
                .mapNotNull { param ->
                    param.substringBefore(KEY_VALUE_SEPARATOR).takeIf { key -> key.isNotEmpty() }
                }
                .toSet()
        }.getOrNull()
    }
}
