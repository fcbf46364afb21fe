/*
 * Removes an id from the playlist through the repository and returns its Result unchanged; unlike
 * adding, it needs no content type.
 */
package it.rcs.corriere.core.domain.audio.playlist.usecase

import it.rcs.corriere.core.domain.audio.playlist.repository.PlaylistRepository

class RemoveFromPlaylistUseCase(
    private val repository: PlaylistRepository
) {
    suspend operator fun invoke(id: String): Result<Unit> =
        repository.remove(id)
}
