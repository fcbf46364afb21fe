package it.rcs.corriere.core.audioplayer.service.auto

import it.rcs.corriere.core.domain.audio.audiosearch.AudioSearchQueryPolicy

/**
 * Limits shared by the Auto search surfaces.
 */
internal object AudioSearchPolicy {

    /** Per-request search size. */
    const val SEARCH_LIMIT = 30

    /** Minimum query length worth a search request. */
    const val MIN_QUERY_LENGTH = 3

    /** Settle window for the debounced phone typing. */
    const val SEARCH_DEBOUNCE_MS = 500L

    /** Site-qualifying suffix stripped from voice queries. */
    const val VOICE_QUERY_SUFFIX = "sul giornale.example"

    /** True when [query] is long enough to be worth a search request. */
    fun isQueryLongEnough(query: String): Boolean =
        AudioSearchQueryPolicy.isQueryLongEnough(query)

    /**
     * Strips the site qualifier from a dictated query (case-insensitive) so only the content
     * words remain. Queries without the suffix pass through trimmed and case preserved.
     */
    fun normalizeVoiceQuery(rawQuery: String): String =
        if (rawQuery.endsWith(VOICE_QUERY_SUFFIX, ignoreCase = true)) {
            // The suffix is dropped by length, which works for any casing that passed the check.
            // Trim removes the space before it, so "meteo Sul Giornale.example" becomes "meteo".
            rawQuery.dropLast(VOICE_QUERY_SUFFIX.length).trim()
        } else {
            rawQuery.trim()
        }

    /**
     * One [pageSize]-chunk of [items] starting at [page]. Negative pages coerce to the first
     * chunk; a non-positive [pageSize] returns all items.
     */
    fun <T> pageOf(items: List<T>, page: Int, pageSize: Int): List<T> {
        if (pageSize <= 0) return items
        // Example: page 2 with size 10 gives offset 20, so items 20 to 29. A page past the end
        // yields an empty list.
        val offset = page.coerceAtLeast(0) * pageSize
        return items.drop(offset).take(pageSize)
    }
}
