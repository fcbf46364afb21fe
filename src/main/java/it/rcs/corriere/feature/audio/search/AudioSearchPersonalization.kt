package it.rcs.corriere.feature.audio.search

import it.rcs.corriere.core.domain.audio.listening.usecase.CheckListeningStatusUseCase
import it.rcs.corriere.core.domain.audio.listening.usecase.ObserveListeningStatusUseCase
import it.rcs.corriere.core.domain.audio.playlist.usecase.AddToPlaylistUseCase
import it.rcs.corriere.core.domain.audio.playlist.usecase.CheckPlaylistStatusUseCase
import it.rcs.corriere.core.domain.audio.playlist.usecase.ObservePlaylistStatusUseCase
import it.rcs.corriere.core.domain.audio.playlist.usecase.RemoveFromPlaylistUseCase

/**
 * Personalization use cases used by the search flow, grouped into one dependency parameter.
 */
internal class AudioSearchPersonalization(
    val checkListeningStatus: CheckListeningStatusUseCase,
    val observeListeningStatus: ObserveListeningStatusUseCase,
    val checkPlaylistStatus: CheckPlaylistStatusUseCase,
    val observePlaylistStatus: ObservePlaylistStatusUseCase,
    val addToPlaylist: AddToPlaylistUseCase,
    val removeFromPlaylist: RemoveFromPlaylistUseCase,
) {
    /** True if [id] is in the current playlist status snapshot. */
    fun isSaved(id: String): Boolean = id in observePlaylistStatus().value
}
