/*
 * Runs the catalog search and hides failures from callers.
 */
package it.rcs.corriere.core.domain.audio.audiosearch.usecase

import it.rcs.corriere.core.domain.audio.audiosearch.model.AudioSearchItem
import it.rcs.corriere.core.domain.audio.audiosearch.repository.AudioSearchRepository

class SearchAudioContentUseCase(
    private val repository: AudioSearchRepository,
) {
    /**
     * A failed search yields an empty list, so callers cannot tell an error from no matches.
     */
    suspend operator fun invoke(query: String, limit: Int): List<AudioSearchItem> =
        repository.search(query, limit).getOrNull().orEmpty()
}
