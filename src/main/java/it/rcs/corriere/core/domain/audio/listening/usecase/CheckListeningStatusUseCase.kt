/*
 * Passes a set of ids to the repository's status check and returns its Result unchanged.
 */
package it.rcs.corriere.core.domain.audio.listening.usecase

import it.rcs.corriere.core.domain.audio.listening.model.ListeningMetadata
import it.rcs.corriere.core.domain.audio.listening.repository.ListeningRepository

class CheckListeningStatusUseCase(
    private val repository: ListeningRepository
) {
    /**
     * The map type allows a null metadata value for an id.
     */
    suspend operator fun invoke(ids: Set<String>): Result<Map<String, ListeningMetadata?>> =
        repository.checkStatus(ids)
}
