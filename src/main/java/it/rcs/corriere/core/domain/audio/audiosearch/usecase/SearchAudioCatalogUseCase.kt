package it.rcs.corriere.core.domain.audio.audiosearch.usecase

import it.rcs.corriere.core.domain.audio.audiosearch.model.AudioSearchItem
import it.rcs.corriere.core.domain.audio.audiosearch.repository.AudioSearchRepository

/** Restituisce il risultato della ricerca, con gli errori espliciti su [Result.failure]. */
class SearchAudioCatalogUseCase(
    private val repository: AudioSearchRepository,
) {
    /**
     * Failures are kept, so callers can tell a search error from an empty result.
     */
    suspend operator fun invoke(query: String, limit: Int): Result<List<AudioSearchItem>> =
        repository.search(query, limit)
}
