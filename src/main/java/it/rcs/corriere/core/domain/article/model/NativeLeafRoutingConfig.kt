/*
 * Holds routing settings for native article leaves (local edition map, video hosts, extra path
 * prefixes) and decides whether a path is excluded by matching its lowercased form against the
 * built-in and extra prefixes.
 */
package it.rcs.corriere.core.domain.article.model

/**
 * Routing policy for the native article leaf resolver.
 */
data class NativeLeafRoutingConfig(
    val localEditions: Map<String, String> = emptyMap(),
    val videoHosts: Set<String> = emptySet(),
    val extraExcludedPathPrefixes: Set<String> = emptySet(),
) {
    fun isPathExcluded(path: String): Boolean {
        // Only the path is lowercased, so an extra prefix with uppercase letters never matches;
        // "/AppsSondaggi/x" becomes "/appssondaggi/x" and hits the default prefix.
        val normalizedPath = path.lowercase()
        return hasExcludedPrefix(DEFAULT_EXCLUDED_PATH_PREFIXES, normalizedPath) ||
            hasExcludedPrefix(extraExcludedPathPrefixes, normalizedPath)
    }

    // Prefixes of one character or less are skipped.
    private fun hasExcludedPrefix(
        prefixes: Set<String>,
        normalizedPath: String,
    ): Boolean = prefixes.any { prefix ->
        !isDegeneratePathPrefix(prefix) && normalizedPath.startsWith(prefix)
    }

    companion object {
        const val PROVIDER_QUALIFIER: String = "ArticleLinkResolver.nativeLeafRoutingProvider"
        val EMPTY: NativeLeafRoutingConfig = NativeLeafRoutingConfig()
        val DEFAULT_EXCLUDED_PATH_PREFIXES: Set<String> = setOf(
            "/appssondaggi/",
        )

        /**
         * Without this length rule, an empty prefix would match every path through startsWith.
         */
        fun isDegeneratePathPrefix(prefix: String): Boolean = prefix.length <= 1
    }
}
