/*
 * Returns the repository's flow of an owner's recent audio searches unchanged; owner keys built by
 * RecentAudioSearchOwner.keyOf keep each user's list separate.
 */
package it.rcs.corriere.core.domain.audio.audiosearch.recent.usecase

import it.rcs.corriere.core.domain.audio.audiosearch.model.AudioSearchItem
import it.rcs.corriere.core.domain.audio.audiosearch.recent.RecentAudioSearchRepository

import kotlinx.coroutines.flow.Flow

class ObserveRecentAudioSearchesUseCase(private val repository: RecentAudioSearchRepository) {
    operator fun invoke(ownerKey: String): Flow<List<AudioSearchItem>> = repository.observe(ownerKey)
}
