/*
 * Clears every recent audio search under one owner key by delegating to the repository and passing
 * its Result back unchanged.
 */
package it.rcs.corriere.core.domain.audio.audiosearch.recent.usecase

import it.rcs.corriere.core.domain.audio.audiosearch.recent.RecentAudioSearchRepository

class ClearRecentAudioSearchesUseCase(private val repository: RecentAudioSearchRepository) {
    suspend operator fun invoke(ownerKey: String): Result<Unit> = repository.clear(ownerKey)
}
