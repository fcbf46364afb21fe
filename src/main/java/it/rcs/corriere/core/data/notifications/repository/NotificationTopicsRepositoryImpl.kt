package it.rcs.corriere.core.data.notifications.repository

import android.util.Log
import it.rcs.corriere.core.data.notifications.datasource.NotificationTopicsLocalDataSource
import it.rcs.corriere.core.data.notifications.mapper.NotificationTopicsMapper
import it.rcs.corriere.core.domain.bootstrap.repository.BootstrapRepository
import it.rcs.corriere.core.domain.notifications.model.NotificationTopicsList
import it.rcs.corriere.core.domain.notifications.repository.NotificationTopicsRepository
import it.rcs.corriere.core.network.notifications.api.NotificationTopicsApi

/**
 * Implementation of [NotificationTopicsRepository] that fetches the topics
 * list from the endpoint configured in the bootstrap master config.
 *
 * Caching strategy:
 *  - 1-min TTL after a successful fetch.
 *  - Stale-on-error: if the endpoint is missing or the network call fails,
 *    the last cached list is reused as a fallback. If no cached list is
 *    available we fall back to [NotificationTopicsList.EMPTY].
 */
class NotificationTopicsRepositoryImpl(
    private val api: NotificationTopicsApi,
    private val localDs: NotificationTopicsLocalDataSource,
    private val bootstrapRepository: BootstrapRepository,
    private val nowMs: () -> Long = { System.currentTimeMillis() },
) : NotificationTopicsRepository {

    override suspend fun getNotificationTopicsList(): Result<NotificationTopicsList> {
        // A failed cache read is treated as no cache, so the fetch still proceeds.
        val cached = runCatching { localDs.getCached() }
            .onFailure { t -> Log.w(TAG, "Failed to read cached topics list.", t) }
            .getOrNull()

        if (cached != null && isFresh(cached.cachedAtMs)) {
            return Result.success(cached.list)
        }

        val endpoint = readEndpointUrl()
        // A missing or blank URL skips the network call entirely.
        if (endpoint.isNullOrBlank()) {
            Log.w(TAG, "notificationTopicsList URL missing from bootstrap; using cache fallback.")
            return Result.success(cached?.list ?: NotificationTopicsList.EMPTY)
        }

        return runCatching {
            val dto = api.getNotificationTopicsList(endpoint)
            // A failed save is only logged, so the freshly fetched list is still returned.
            runCatching { localDs.save(dto, nowMs()) }
                .onFailure { t -> Log.w(TAG, "Failed to persist topics list cache.", t) }
            NotificationTopicsMapper.map(dto)
        }.recoverCatching { t ->
            Log.w(TAG, "GET notification_topics_list failed; using cache fallback.", t)
            // Network or mapping failures fall back to the cached list whatever its age, so
            // callers get a success result even with stale or empty data.
            cached?.list ?: NotificationTopicsList.EMPTY
        }
    }

    private suspend fun readEndpointUrl(): String? =
        runCatching { bootstrapRepository.getCachedMaster()?.appServiceUrls?.notificationTopicsList }
            .onFailure { t -> Log.w(TAG, "Failed to read bootstrap configuration for topics list endpoint.", t) }
            .getOrNull()

    // With cachedAtMs 1_000, now 60_999 is fresh (59_999 < 60_000) and now 61_000 is stale. A
    // cachedAtMs later than now gives a negative difference and counts as fresh.
    private fun isFresh(cachedAtMs: Long): Boolean =
        (nowMs() - cachedAtMs) < CACHE_TTL_MS

    private companion object {
        const val TAG: String = "NotifTopicsRepo"
        /** Cached list is considered fresh for 1 minute. */
        const val CACHE_TTL_MS: Long = 60_000L
    }
}
