/*
 * Describes one feed page's position, size and item range.
 */
package it.rcs.corriere.core.domain.feed.model

data class FeedPagination(
    val currentPage: Int,
    val perPage: Int,
    val fromItem: Int,
    val toItem: Int,
    val totalItems: Int,
    val lastPage: Int
) {
    /**
     * False once currentPage reaches lastPage.
     */
    val hasMore: Boolean get() = currentPage < lastPage
}
