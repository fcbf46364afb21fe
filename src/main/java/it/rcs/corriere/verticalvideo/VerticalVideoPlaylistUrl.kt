package it.rcs.corriere.verticalvideo

import kotlin.ranges.coerceAtLeast

/**
 * Builder per le URL della playlist `/api/playlists/daily-motion/{id}`.
 */
object VerticalVideoPlaylistUrl {

    /**
     * Limit query-param di default per pagina; usato anche da [sessionPageSizeFor].
     */
    const val PAGE_SIZE: Int = 10

    /**
     * Primo index di pagina (1-based).
     */
    const val FIRST_PAGE: Int = 1

    /**
     * Costruisce la URL paginata della playlist. [page] è 1-based
     * ([FIRST_PAGE] = prima pagina). [pageSize] default [PAGE_SIZE].
     *
     * Output: `{base}/api/playlists/daily-motion/{id}?newspaper=corriere&limit={pageSize}&page={page}`.
     */
    fun pageUrl(
        baseUrl: String,
        playlistId: String,
        page: Int,
        pageSize: Int = PAGE_SIZE,
    ): String = "$baseUrl/api/playlists/daily-motion/$playlistId" +
        "?newspaper=corriere" +
        "&limit=$pageSize" +
        "&page=$page"

    /**
     * Restituisce la dimensione della pagina di sessione: il più piccolo
     * multiplo di [PAGE_SIZE] che include [startIndex] (0-based, i negativi
     * valgono 0).
     *  - `startIndex` ∈ [0, 9]    → 10
     *  - `startIndex` ∈ [10, 19]  → 20
     *  - `startIndex` ∈ [N*10, (N+1)*10 - 1] → `(N + 1) * 10`
     */
    fun sessionPageSizeFor(startIndex: Int): Int {
        // Integer division truncates toward zero, so startIndex 25 gives 2 and a size of 30.
        // Without the clamp, -15 would give -1 and a size of 0. With the clamp, it gives 10.
        val pageOffset = startIndex.coerceAtLeast(0) / PAGE_SIZE
        // A single page always covers startIndex. Index 25 lies within the first 30 items.
        return pageOffset * PAGE_SIZE + PAGE_SIZE
    }
}
