/*
 * Contract for AppCar audio news: a category listing and a text search, each taking a limit and
 * wrapping its outcome in a Result.
 */
package it.rcs.corriere.views.audio.repository.appcar

import it.rcs.corriere.views.audio.domain.model.AppCarAudioNewsModel
import it.rcs.corriere.views.audio.domain.model.AppCarSearchResult

interface AppCarAudioNewsRepository {
    suspend fun getAudioNewsByCategory(
        category: String,
        limit: Int
    ): Result<List<AppCarAudioNewsModel>>

    suspend fun searchAppCar(
        query: String,
        limit: Int
    ): Result<AppCarSearchResult?>
}
