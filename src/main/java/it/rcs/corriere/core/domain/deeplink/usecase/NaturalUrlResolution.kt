/*
 * Converts between article page paths ending in .shtml and leaf JSON paths ending in _json.json.
 * It also builds leaf URLs under a base and checks whether a host and path need a web view.
 */
package it.rcs.corriere.core.domain.deeplink.usecase

object NaturalUrlResolution {

    fun transformShtmlToV2LeafPath(path: String): String? {
        if (!path.endsWith(".shtml")) return null
        val base = path.removeSuffix(".shtml")
        return "${base}_json.json"
    }

    fun transformV2LeafPathToShtml(path: String): String? {
        val base = when {
            // The _json.json case is checked first, so "/a/b_json.json" yields "/a/b.shtml" rather
            // than "/a/b_json.shtml".
            path.endsWith("_json.json") -> path.removeSuffix("_json.json")
            path.endsWith(GENERIC_JSON_SUFFIX) -> path.removeSuffix(GENERIC_JSON_SUFFIX)
            else -> return null
        }
        return "$base.shtml"
    }

    fun transformLocalShtmlToV2LeafPath(segment: String, path: String): String? {
        val leaf = transformShtmlToV2LeafPath(path) ?: return null
        // With segment "milano", "/x.shtml" becomes "/milano/x_json.json".
        return "$SEGMENT_PREFIX$segment$leaf"
    }

    fun transformVideoPathToV2LeafPath(path: String): String? {
        val trimmed = path.trim()
        if (trimmed.isEmpty() || trimmed == ROOT_PATH) return null
        // A path "/v/123" becomes "/v/123_json.json", while empty and root paths give null.
        return "${path}_json.json"
    }

    fun needsWebView(host: String, path: String): Boolean =
        !DeepLinkHosts.isMainSiteHost(host) || path.endsWith(".shtml")

    fun isSafeArticlePath(rawPath: String): Boolean {
        // Paths containing ".." or starting with "//" are refused before the suffix check.
        if (rawPath.contains(PARENT_DIR_TOKEN)) return false
        if (rawPath.startsWith(AUTHORITY_PREFIX)) return false
        return rawPath.endsWith("_json.json")
    }

    fun buildV2LeafUrl(baseProvider: () -> String, leafPath: String): String {
        val base = baseProvider().trimEnd('/')
        return "$base/news$leafPath"
    }

    // Drops the leading "/v2/news" or "/news", keeping the slash that follows.
    fun stripLeafPathPrefix(path: String): String = when {
        path.startsWith("/v2/news/") -> path.substring("/v2/news".length)
        path.startsWith("/news/") -> path.substring("/news".length)
        else -> path
    }

    private const val ROOT_PATH = "/"
    private const val SEGMENT_PREFIX = "/"
    private const val PARENT_DIR_TOKEN = ".."
    private const val AUTHORITY_PREFIX = "//"
    private const val GENERIC_JSON_SUFFIX = ".json"
}
