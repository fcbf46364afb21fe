/*
 * Exposes the repository's listening-status StateFlow, a map of metadata keyed by id, for callers
 * to collect.
 */
package it.rcs.corriere.core.domain.audio.listening.usecase

import it.rcs.corriere.core.domain.audio.listening.model.ListeningMetadata
import it.rcs.corriere.core.domain.audio.listening.repository.ListeningRepository
import kotlinx.coroutines.flow.StateFlow

class ObserveListeningStatusUseCase(
    private val repository: ListeningRepository
) {
    /**
     * Not suspending, because it hands back the flow itself, whose value gives the current map at
     * once.
     */
    operator fun invoke(): StateFlow<Map<String, ListeningMetadata>> =
        repository.observeListeningStatus()
}
