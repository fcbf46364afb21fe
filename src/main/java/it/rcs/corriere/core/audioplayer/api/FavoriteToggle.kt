/*
 * Flips an item's saved state in the playlist by checking the repository first, then running
 * either the remove or the add use case and returning its Result unchanged.
 */
package it.rcs.corriere.core.audioplayer.api

import it.rcs.corriere.core.domain.audio.playlist.repository.PlaylistRepository
import it.rcs.corriere.core.domain.audio.playlist.usecase.AddToPlaylistUseCase
import it.rcs.corriere.core.domain.audio.playlist.usecase.RemoveFromPlaylistUseCase

class FavoriteToggle(
    private val playlistRepository: PlaylistRepository,
    private val addToPlaylist: AddToPlaylistUseCase,
    private val removeFromPlaylist: RemoveFromPlaylistUseCase,
) {
    suspend fun toggle(mediaId: String, contentType: AudioContentType): Result<Unit> {
        return if (playlistRepository.isSaved(mediaId)) {
            removeFromPlaylist(mediaId)
        } else {
            // Adding needs the playlist's own content type, so the player's type is converted
            // here, while removal needs only the id.
            addToPlaylist(mediaId, contentType.toPlaylistContentType())
        }
    }
}
