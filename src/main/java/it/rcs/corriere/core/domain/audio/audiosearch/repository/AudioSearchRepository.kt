/*
 * Declares the suspendable audio catalog search, returning matches or a failure as a Result.
 */
package it.rcs.corriere.core.domain.audio.audiosearch.repository

import it.rcs.corriere.core.domain.audio.audiosearch.model.AudioSearchItem

/** Ricerca nel catalogo audio. */
interface AudioSearchRepository {
    suspend fun search(query: String, limit: Int): Result<List<AudioSearchItem>>
}
