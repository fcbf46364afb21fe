/*
 * Looks up the playlist status of a set of ids in one repository call and returns its Result map
 * unchanged.
 */
package it.rcs.corriere.core.domain.audio.playlist.usecase

import it.rcs.corriere.core.domain.audio.playlist.repository.PlaylistRepository

class CheckPlaylistStatusUseCase(
    private val repository: PlaylistRepository
) {
    suspend operator fun invoke(ids: Set<String>): Result<Map<String, Boolean>> =
        repository.check(ids)
}
