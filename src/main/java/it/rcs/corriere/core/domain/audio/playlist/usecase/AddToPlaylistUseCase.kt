/*
 * Adds a content id of the given type to the playlist by delegating straight to the repository and
 * returning its Result unchanged.
 */
package it.rcs.corriere.core.domain.audio.playlist.usecase

import it.rcs.corriere.core.domain.audio.playlist.model.PlaylistContentType
import it.rcs.corriere.core.domain.audio.playlist.repository.PlaylistRepository

class AddToPlaylistUseCase(
    private val repository: PlaylistRepository
) {
    suspend operator fun invoke(id: String, type: PlaylistContentType): Result<Unit> =
        repository.add(id, type)
}
