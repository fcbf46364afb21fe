package it.rcs.corriere.core.domain.audio.playlist.model

/**
 * One page of playlist results. [maxPages] is null when the server omits the ceiling.
 */
data class PlaylistPage(
    val items: List<PlaylistItem>,
    val page: Int,
    val maxPages: Int?,
) {
    /**
     * A null ceiling stops paging; page 3 of 3 gives false.
     */
    val hasMore: Boolean get() = maxPages != null && page < maxPages
}
