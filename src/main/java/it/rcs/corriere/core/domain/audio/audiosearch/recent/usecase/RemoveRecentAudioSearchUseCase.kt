/*
 * Removes one recent audio search, matched by audio item id, from the owner's list via the
 * repository and returns its Result.
 */
package it.rcs.corriere.core.domain.audio.audiosearch.recent.usecase

import it.rcs.corriere.core.domain.audio.audiosearch.recent.RecentAudioSearchRepository

class RemoveRecentAudioSearchUseCase(private val repository: RecentAudioSearchRepository) {
    suspend operator fun invoke(ownerKey: String, id: String): Result<Unit> =
        repository.remove(ownerKey, id)
}
