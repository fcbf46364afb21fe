package it.rcs.corriere.core.domain.audio.audiosearch

object AudioSearchQueryPolicy {
    /** Throttle delay for search input */
    const val SEARCH_DEBOUNCE_MS: Long = 500L

    /** Minimum query length to trigger search */
    const val MIN_QUERY_LENGTH: Int = 3

    /** Smartphone/default search limit */
    const val SMARTPHONE_LIMIT: Int = 20

    /**
     * Whitespace is not trimmed, so " ab" counts as three characters and passes.
     */
    fun isQueryLongEnough(query: String): Boolean = query.length >= MIN_QUERY_LENGTH
}
