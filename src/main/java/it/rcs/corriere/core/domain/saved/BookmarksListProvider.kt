package it.rcs.corriere.core.domain.saved

/**
 * Provider degli ID degli articoli salvati nei bookmark.
 */
interface BookmarksListProvider {
    /**
     * Returns a List, so duplicates and the source's order are kept. Callers building a set will
     * collapse duplicates.
     */
    suspend fun getBookmarkedArticleIds(): List<String>
}
