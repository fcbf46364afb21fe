/*
 * Declares the playlist data contract: suspending fetch, check, add and remove calls that report
 * failure through Result, plus non-suspending reads of the saved ids.
 */
package it.rcs.corriere.core.domain.audio.playlist.repository

import it.rcs.corriere.core.domain.audio.playlist.model.PlaylistContentType
import it.rcs.corriere.core.domain.audio.playlist.model.PlaylistItem
import it.rcs.corriere.core.domain.audio.playlist.model.PlaylistPage
import kotlinx.coroutines.flow.StateFlow

interface PlaylistRepository {
    suspend fun fetchPlaylistItems(): Result<List<PlaylistItem>>
    suspend fun fetchPlaylistPage(page: Int): Result<PlaylistPage>

    suspend fun check(ids: Set<String>): Result<Map<String, Boolean>>
    suspend fun add(id: String, type: PlaylistContentType): Result<Unit>
    suspend fun remove(id: String): Result<Unit>

    /**
     * Not suspending, so callers can query it without a coroutine; observeSavedIds exposes the
     * saved ids as a StateFlow, which always holds a current value.
     */
    fun isSaved(id: String): Boolean
    fun observeSavedIds(): StateFlow<Set<String>>
}
