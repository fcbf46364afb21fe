package it.rcs.corriere.feature.audio.playlist

import it.rcs.corriere.core.domain.audio.playlist.model.PlaylistItem

/**
 * Stato (immutabile) della playlist audio.
 *
 * - [items]: elementi della playlist.
 * - [currentPage]: pagina corrente.
 * - [maxPages]: numero massimo di pagine, può essere `null` (vedi [endReached]).
 * - [isLoading]: caricamento in corso.
 * - [isLoadingMore]: caricamento di un'altra pagina in corso.
 * - [isRefreshing]: refresh in corso.
 * - [hardError]: errore. `null` se ok.
 * - [contextMenuItem]: item del menu contestuale. `null` se chiuso.
 */
data class AudioPlaylistState(
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val isLoadingMore: Boolean = false,
    val items: List<PlaylistItem> = emptyList(),
    val currentPage: Int = 0,
    val maxPages: Int? = null,
    val hardError: HardError? = null,
    val contextMenuItem: PlaylistItem? = null,
) {
    /** `true` se [maxPages] è `null` oppure [currentPage] >= [maxPages]. */
    val endReached: Boolean get() = maxPages == null || currentPage >= maxPages
}
