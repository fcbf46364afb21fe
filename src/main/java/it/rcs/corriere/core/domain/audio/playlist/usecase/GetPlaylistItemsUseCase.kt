/*
 * Fetches the whole playlist item list in a single repository call, with no paging, and returns
 * that Result as is.
 */
package it.rcs.corriere.core.domain.audio.playlist.usecase

import it.rcs.corriere.core.domain.audio.playlist.model.PlaylistItem
import it.rcs.corriere.core.domain.audio.playlist.repository.PlaylistRepository

class GetPlaylistItemsUseCase(
    private val repository: PlaylistRepository
) {
    suspend operator fun invoke(): Result<List<PlaylistItem>> = repository.fetchPlaylistItems()
}
