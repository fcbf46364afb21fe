/*
 * Exposes the repository's StateFlow of saved ids without suspending, so each collector gets the
 * current value as soon as it subscribes.
 */
package it.rcs.corriere.core.domain.audio.playlist.usecase

import it.rcs.corriere.core.domain.audio.playlist.repository.PlaylistRepository
import kotlinx.coroutines.flow.StateFlow

class ObservePlaylistStatusUseCase(
    private val repository: PlaylistRepository
) {
    operator fun invoke(): StateFlow<Set<String>> = repository.observeSavedIds()
}
