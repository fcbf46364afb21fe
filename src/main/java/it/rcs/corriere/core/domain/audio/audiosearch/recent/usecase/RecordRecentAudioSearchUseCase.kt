/*
 * Records one audio item for an owner key by delegating to the repository and handing back its
 * Result; it applies no list policy itself.
 */
package it.rcs.corriere.core.domain.audio.audiosearch.recent.usecase

import it.rcs.corriere.core.domain.audio.audiosearch.model.AudioSearchItem
import it.rcs.corriere.core.domain.audio.audiosearch.recent.RecentAudioSearchRepository

class RecordRecentAudioSearchUseCase(private val repository: RecentAudioSearchRepository) {
    suspend operator fun invoke(ownerKey: String, item: AudioSearchItem): Result<Unit> =
        repository.record(ownerKey, item)
}
