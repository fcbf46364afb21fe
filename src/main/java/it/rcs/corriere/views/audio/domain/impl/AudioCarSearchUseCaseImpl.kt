/*
 * Runs a car search against the audio news repository, capped by limit, and maps each result to a
 * playable MediaItem with buildSearchPlayableItem. A failed search or null results gives an empty
 * list.
 */
package it.rcs.corriere.views.audio.domain.impl

import androidx.media3.common.MediaItem

import it.rcs.corriere.views.audio.buildSearchPlayableItem
import it.rcs.corriere.views.audio.domain.AudioCarSearchUseCase
import it.rcs.corriere.views.audio.repository.appcar.AppCarAudioNewsRepository

class AudioCarSearchUseCaseImpl(private val appCarAudioNewsRepository: AppCarAudioNewsRepository) :
    AudioCarSearchUseCase {

    override suspend fun searchBy(query: String, limit: Int): List<MediaItem> {
        return appCarAudioNewsRepository.searchAppCar(query, limit).getOrNull()
            ?.results?.map { item ->
                buildSearchPlayableItem(item)
            }.orEmpty()
    }
}
