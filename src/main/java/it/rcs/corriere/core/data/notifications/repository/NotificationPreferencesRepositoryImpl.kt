package it.rcs.corriere.core.data.notifications.repository

import android.util.Log
import it.rcs.corriere.core.data.notifications.datasource.NotificationPreferencesLocalDataSource
import it.rcs.corriere.core.data.notifications.mapper.PushPreferencesMapper
import it.rcs.corriere.core.domain.bootstrap.repository.BootstrapRepository
import it.rcs.corriere.core.domain.notifications.fcm.FcmTokenProvider
import it.rcs.corriere.core.domain.notifications.fcm.FcmTopicSubscriber
import it.rcs.corriere.core.domain.notifications.model.NotificationTopicsList
import it.rcs.corriere.core.domain.notifications.model.PushPreferences
import it.rcs.corriere.core.domain.notifications.repository.NotificationPreferencesRepository
import it.rcs.corriere.core.domain.notifications.repository.NotificationTopicsRepository
import it.rcs.corriere.core.network.notifications.api.FirebaseInstanceApi
import kotlinx.coroutines.flow.Flow

public class NotificationPreferencesRepositoryImpl(
    private val firebaseInstanceApi: FirebaseInstanceApi,
    private val topicSubscriber: FcmTopicSubscriber,
    private val tokenProvider: FcmTokenProvider,
    private val localDs: NotificationPreferencesLocalDataSource,
    private val topicsRepository: NotificationTopicsRepository,
    private val bootstrapRepository: BootstrapRepository,
    private val firebaseApiKeyProvider: () -> String,
) : NotificationPreferencesRepository {

    /**
     * Implementation steps:
     *  1. Resolve URL + token; if either is missing fall back to cache.
     *  2. Fetch the topics from firebaseInstance with the `Authorization` header.
     *  3. ``PushPreferencesMapper.map`` to domain model.
     *  4. Persist to the local cache; a failure there is only logged.
     *  5. On any other failure fall back to the cache, or [PushPreferences.DEFAULT].
     */
    override suspend fun getCurrentState(): Result<PushPreferences> = runCatching {
        val url = readEndpointUrl()
        val token = tokenProvider.currentToken().getOrNull()
        // A blank URL or token counts as missing, so no request is sent and the cache or DEFAULT
        // is returned as a success.
        if (url.isNullOrBlank() || token.isNullOrBlank()) {
            Log.w(TAG, "Cannot fetch firebaseInstance: url or token missing; falling back to cache.")
            return@runCatching localDs.getCached() ?: PushPreferences.DEFAULT
        }

        val dto = firebaseInstanceApi.getTopics(
            url = url,
            token = token,
            headers = buildAuthHeaders(),
        )
        // An unavailable topics catalogue falls back to an empty list.
        val catalogue = topicsRepository.getNotificationTopicsList()
            .onFailure { Log.w(TAG, "Topics catalogue lookup failed during mapping.", it) }
            .getOrDefault(NotificationTopicsList.EMPTY)

        val mapped = PushPreferencesMapper.map(dto, catalogue)
        // A cache write failure is only logged, so the fetched preferences are still returned.
        runCatching { localDs.save(mapped) }
            .onFailure { Log.w(TAG, "Failed to persist preferences cache.", it) }
        mapped
    }.onFailure { error ->
        Log.w(TAG, "GET firebaseInstance failed; falling back to cache.", error)
        // This `return` leaves getCurrentState itself, so a failed fetch still yields a success
        // holding the cache or DEFAULT; only a failing cache read yields a failure.
        return runCatching { localDs.getCached() ?: PushPreferences.DEFAULT }
    }

    override suspend fun getCachedState(): PushPreferences? = localDs.getCached()

    override fun observeState(): Flow<PushPreferences?> = localDs.observe()

    override suspend fun savePreferences(state: PushPreferences) {
        localDs.save(state)
    }

    /**
     * Steps:
     *  1. Read previous cached state from the local cache.
     *  2. Compute set difference between previous and target (selected ids).
     *  3. Subscribe to added topics, unsubscribe from removed ones.
     *  4. Sync the global topic [FCM_GLOBAL_TOPIC] based on active count > 0.
     *  5. Persist the new state to the local cache.
     */
    override suspend fun applyPreferences(target: PushPreferences) {
        // With no cache the baseline is NONE, so every enabled topic in the target counts as
        // added.
        val previous = localDs.getCached() ?: PushPreferences.NONE

        val toAdd = topicDelta(previous, target)
        // Swapping the arguments gives the topics enabled before but no longer enabled, so an id
        // present in both states is neither subscribed nor unsubscribed.
        val toRemove = topicDelta(target, previous)

        toAdd.forEach { topic ->
            topicSubscriber.subscribe(topic)
                .onFailure { Log.w(TAG, "Subscribe failed: $topic", it) }
        }
        toRemove.forEach { topic ->
            topicSubscriber.unsubscribe(topic)
                .onFailure { Log.w(TAG, "Unsubscribe failed: $topic", it) }
        }

        // The global topic is re-synced on every call, even when no per-topic change is found; an
        // activeCount of zero or below unsubscribes it.
        if (target.activeCount <= 0) {
            topicSubscriber.unsubscribe(FCM_GLOBAL_TOPIC)
                .onFailure { Log.w(TAG, "Unsubscribe failed: $FCM_GLOBAL_TOPIC", it) }
        } else {
            topicSubscriber.subscribe(FCM_GLOBAL_TOPIC)
                .onFailure { Log.w(TAG, "Subscribe failed: $FCM_GLOBAL_TOPIC", it) }
        }

        // The target is saved even when some subscribe or unsubscribe calls failed, since those
        // failures are only logged.
        localDs.save(target)
    }

    override suspend fun clear() {
        localDs.clear()
    }

    /**
     * Returns FCM topic names that exist in [to] as enabled but not as
     * enabled in [from].
     */
    private fun topicDelta(from: PushPreferences, to: PushPreferences): Set<String> {
        val fromIds = enabledExternalIds(from)
        val toIds = enabledExternalIds(to)
        // The final toSet drops duplicates when different ids map to the same FCM topic.
        return (toIds - fromIds).map { PushPreferencesMapper.externalIdToFcmTopic(it) }.toSet()
    }

    // Signatures override featured topics with the same id.
    private fun enabledExternalIds(state: PushPreferences): Set<String> =
        (state.featuredTopics + state.signatures).filterValues { it }.keys

    private suspend fun readEndpointUrl(): String? =
        runCatching {
            // A thrown error here becomes null, which sends getCurrentState down the cache path.
            bootstrapRepository.getCachedMaster()?.appServiceUrls?.firebaseInstance
        }.onFailure {
            Log.w(TAG, "Failed to read firebaseInstance URL from bootstrap.", it)
        }.getOrNull()

    /**
     * The key provider is called on every request, giving for example "Authorization: Bearer "
     * followed by the key.
     */
    private fun buildAuthHeaders(): Map<String, String> =
        mapOf(AUTHORIZATION_HEADER to "${BEARER_PREFIX}${firebaseApiKeyProvider()}")

    public companion object {
        private const val TAG: String = "NotifPrefsRepo"
        private const val BEARER_PREFIX: String = "Bearer "
        private const val AUTHORIZATION_HEADER: String = "Authorization"

        /** Global topic subscribed while any preference is active. */
        public const val FCM_GLOBAL_TOPIC: String = "android_all_v3"
    }
}
