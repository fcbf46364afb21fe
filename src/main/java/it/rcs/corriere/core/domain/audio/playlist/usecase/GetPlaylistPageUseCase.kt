/*
 * Fetches one playlist page by number through the repository; the page value is passed on without
 * any range check.
 */
package it.rcs.corriere.core.domain.audio.playlist.usecase

import it.rcs.corriere.core.domain.audio.playlist.model.PlaylistPage
import it.rcs.corriere.core.domain.audio.playlist.repository.PlaylistRepository

class GetPlaylistPageUseCase(
    private val repository: PlaylistRepository
) {
    suspend operator fun invoke(page: Int): Result<PlaylistPage> = repository.fetchPlaylistPage(page)
}
