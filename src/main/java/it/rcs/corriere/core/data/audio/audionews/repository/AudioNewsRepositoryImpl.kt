/*
 * Wraps the remote fetch in a Result and keeps only the first category's audio news, dropping
 * items the mapper rejects.
 */
package it.rcs.corriere.core.data.audio.audionews.repository

import it.rcs.corriere.core.data.audio.audionews.datasource.AudioNewsRemoteDataSource
import it.rcs.corriere.core.data.audio.audionews.mapper.toDomainOrNull
import it.rcs.corriere.core.domain.audio.audionews.model.AudioNewsItem
import it.rcs.corriere.core.domain.audio.audionews.repository.AudioNewsRepository

internal class AudioNewsRepositoryImpl(
    private val remote: AudioNewsRemoteDataSource,
) : AudioNewsRepository {

    override suspend fun getAudioNewsByCategory(
        category: String,
        limit: Int,
    ): Result<List<AudioNewsItem>> = runCatching {
        val response = remote.fetch(category, limit)
        // Missing categories or audio news give an empty successful list.
        val rawItems = response.categories
            ?.firstOrNull()
            ?.audioNews
            .orEmpty()
        rawItems.mapNotNull { it.toDomainOrNull() }
    }
}
