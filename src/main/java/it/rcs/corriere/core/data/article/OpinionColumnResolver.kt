package it.rcs.corriere.core.data.article

import it.rcs.corriere.core.domain.article.model.OpinionColumn

/**
 * Determines an article's exact opinion column from its URLs.
 *
 * Membership is read from the column slug embedded in the article's URLs,
 * checked against both the share and the content URL, in
 * [OpinionColumn.entries] order.
 */
class OpinionColumnResolver {

    /**
     * The share URL wins over the content URL, even if the content URL would match another column.
     */
    operator fun invoke(shareUrl: String?, contentUrl: String?): OpinionColumn? =
        sequenceOf(shareUrl, contentUrl)
            .filter { !it.isNullOrBlank() }
            .mapNotNull { url -> matchSlug(url!!) }
            .firstOrNull()

    private fun matchSlug(url: String): OpinionColumn? {
        val haystack = url.lowercase()
        return OpinionColumn.entries.firstOrNull { column ->
            val slug = column.slug.lowercase()
            // The slug must be a whole path segment, so "/abc" matches "/abc/", "/abc?", "/abc#"
            // or a URL ending in it, but not "/abcd".
            haystack.contains("/$slug/") ||
                haystack.contains("/$slug?") ||
                haystack.contains("/$slug#") ||
                haystack.endsWith("/$slug")
        }
    }
}
