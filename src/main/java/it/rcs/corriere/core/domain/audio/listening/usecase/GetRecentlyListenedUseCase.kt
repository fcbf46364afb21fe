/*
 * Fetches recently listened items from the repository, wrapped in a Result.
 */
package it.rcs.corriere.core.domain.audio.listening.usecase

import it.rcs.corriere.core.domain.audio.listening.model.ListeningItem
import it.rcs.corriere.core.domain.audio.listening.repository.ListeningRepository

class GetRecentlyListenedUseCase(
    private val repository: ListeningRepository
) {
    /**
     * The limit defaults to 8 and is passed to fetchRecent unchanged.
     */
    suspend operator fun invoke(limit: Int = 8): Result<List<ListeningItem>> =
        repository.fetchRecent(limit)
}
