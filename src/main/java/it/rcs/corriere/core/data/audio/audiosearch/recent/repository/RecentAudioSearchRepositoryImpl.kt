package it.rcs.corriere.core.data.audio.audiosearch.recent.repository

import android.util.Log
import it.rcs.corriere.core.data.audio.audiosearch.recent.datasource.RecentAudioSearchDataStore
import it.rcs.corriere.core.data.audio.audiosearch.recent.mapper.toDomainOrNull
import it.rcs.corriere.core.data.audio.audiosearch.recent.mapper.toRecentEntity
import it.rcs.corriere.core.domain.audio.audiosearch.model.AudioSearchItem
import it.rcs.corriere.core.domain.audio.audiosearch.recent.RecentAudioSearchPolicy
import it.rcs.corriere.core.domain.audio.audiosearch.recent.RecentAudioSearchRepository
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Log tag for this repository; at 21 characters it stays under Android's 23-character tag limit.
 */
private const val TAG = "RecentAudioSearchRepo"

/**
 * [RecentAudioSearchRepository] delegating storage to a [RecentAudioSearchDataStore]. The cap / most-recent-first /
 * unique-id invariants are NOT re-implemented here: every record is a read–modify–write that hands the current list
 * to the pure domain [RecentAudioSearchPolicy] and persists its result.
 *
 * Every write catches [Exception] (re-propagating [CancellationException]) so a storage failure never crashes the
 * UI: it is logged and reported as [Result.failure].
 */
internal class RecentAudioSearchRepositoryImpl(
    private val dataStore: RecentAudioSearchDataStore,
) : RecentAudioSearchRepository {

    /**
     * Unmappable entries are skipped on read, so observers may see fewer items than are stored.
     */
    override fun observe(ownerKey: String): Flow<List<AudioSearchItem>> =
        dataStore.observe(ownerKey)
            .map { entities -> entities.mapNotNull { it.toDomainOrNull() } }

    override suspend fun record(ownerKey: String, item: AudioSearchItem): Result<Unit> = write("record") {
        dataStore.update(ownerKey) { entities ->
            val domain = entities.mapNotNull { it.toDomainOrNull() }
            RecentAudioSearchPolicy.upsert(domain, item).map { it.toRecentEntity() }
        }
    }

    override suspend fun remove(ownerKey: String, id: String): Result<Unit> = write("remove") {
        // Filters stored entities without mapping them, so unmappable entries survive a remove. An
        // unknown id leaves the list unchanged.
        dataStore.update(ownerKey) { entities -> entities.filterNot { it.id == id } }
    }

    override suspend fun clear(ownerKey: String): Result<Unit> = write("clear") {
        dataStore.update(ownerKey) { emptyList() }
    }

    private suspend fun write(operation: String, block: suspend () -> Unit): Result<Unit> = try {
        block()
        Result.success(Unit)
    } catch (cause: Exception) {
        // Coroutine cancellation is rethrown rather than reported as a failure, so the caller's
        // cancellation still propagates.
        if (cause is CancellationException) throw cause
        Log.w(TAG, "recents $operation failed", cause)
        Result.failure(cause)
    }

    private companion object {
        const val TAG: String = "RecentAudioSearchRepo"
    }
}
