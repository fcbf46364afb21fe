/*
 * Fetches in-progress listening items from the repository, wrapped in a Result.
 */
package it.rcs.corriere.core.domain.audio.listening.usecase

import it.rcs.corriere.core.domain.audio.listening.model.ListeningItem
import it.rcs.corriere.core.domain.audio.listening.repository.ListeningRepository

class GetContinueListeningUseCase(
    private val repository: ListeningRepository
) {
    /**
     * The limit defaults to 8 and is passed to fetchInProgress unchanged.
     */
    suspend operator fun invoke(limit: Int = 8): Result<List<ListeningItem>> =
        repository.fetchInProgress(limit)
}
