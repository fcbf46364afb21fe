package it.rcs.corriere.core.data.audio.audiosearch.repository

import it.rcs.corriere.core.data.audio.audiosearch.datasource.AudioSearchRemoteDataSource
import it.rcs.corriere.core.data.audio.audiosearch.mapper.toDomainOrNull
import it.rcs.corriere.core.domain.audio.audiosearch.model.AudioSearchItem
import it.rcs.corriere.core.domain.audio.audiosearch.repository.AudioSearchRepository
import kotlin.coroutines.cancellation.CancellationException

/**
 * [AudioSearchRepository] backed by the remote data source. Maps DTO → domain (dropping items
 * that cannot be mapped) and applies the limit. Any error is surfaced as [Result.failure].
 */
internal class AudioSearchRepositoryImpl(
    private val remote: AudioSearchRemoteDataSource,
) : AudioSearchRepository {

    override suspend fun search(query: String, limit: Int): Result<List<AudioSearchItem>> {
        return try {
            val response = remote.search(query = query)
            // A null results list becomes empty. The limit applies after unmappable items are
            // dropped: 10 DTOs, 2 unmappable, limit 5 gives 5. A negative limit makes take throw,
            // which ends up as a failure.
            val results = response.results
                ?.mapNotNull { dto -> dto.toDomainOrNull() }
                .orEmpty()
                .take(limit)
            Result.success(results)
        } catch (cancellation: CancellationException) {
            throw cancellation
        } catch (throwable: Throwable) {
            Result.failure(throwable)
        }
    }
}
