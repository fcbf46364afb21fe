/*
 * Suspending contract that loads audio news items for a category and limit, returning success or
 * failure as a Result.
 */
package it.rcs.corriere.core.domain.audio.audionews.repository

import it.rcs.corriere.core.domain.audio.audionews.model.AudioNewsItem

interface AudioNewsRepository {
    suspend fun getAudioNewsByCategory(
        category: String,
        limit: Int
    ): Result<List<AudioNewsItem>>
}
