/*
 * Implements the subscription repository around a shared state holder. Construction launches a
 * load of the persisted state into that holder, and each refresh waits for the load before calling
 * the in-app API. A successful check stores the raw response, maps it to a SubscriptionState,
 * publishes it and persists it, while failures are logged and returned as a failed Result.
 * Concurrent-access limits are later read from the stored raw response without another call.
 */
package it.rcs.corriere.core.data.subscription.repository

import android.util.Log
import it.rcs.corriere.core.data.subscription.datasource.SubscriptionDataStore
import it.rcs.corriere.core.data.subscription.holder.LastSubscriptionsHolder
import it.rcs.corriere.core.data.subscription.holder.SubscriptionStateHolder
import it.rcs.corriere.core.data.subscription.mapper.SubscriptionMapper
import it.rcs.corriere.core.domain.bootstrap.repository.BootstrapRepository
import it.rcs.corriere.core.domain.concurrent.model.ConcurrentAccessParams
import it.rcs.corriere.core.domain.subscription.model.SubscriptionState
import it.rcs.corriere.core.domain.subscription.repository.SubscriptionRepository
import it.rcs.corriere.core.inapp.api.InAppApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

internal class SubscriptionRepositoryImpl(
    private val inAppApi: InAppApi,
    private val stateHolder: SubscriptionStateHolder,
    private val lastSubscriptionsHolder: LastSubscriptionsHolder,
    private val dataStore: SubscriptionDataStore,
    private val bootstrapRepository: BootstrapRepository,
    appScope: CoroutineScope,
    private val appId: String,
) : SubscriptionRepository {

    override val subscriptionState: StateFlow<SubscriptionState> = stateHolder.state

    private val cacheLoadJob: Job

    init {
        cacheLoadJob = appScope.launch {
            try {
                dataStore.loadState()?.let { cachedState ->
                    stateHolder.updateState(cachedState)
                }
            } catch (e: Exception) {
                // A failed cache read leaves the holder at whatever value it already had.
                Log.e(TAG, "Failed to load cached subscription state", e)
            }
        }
    }

    override suspend fun refreshSubscription(
        userId: String?,
        sessionId: String?,
        deviceId: String?,
        rcsLogin: String?,
    ): Result<SubscriptionState> {
        // Waiting here stops the cache load from finishing after a refresh and overwriting the
        // fresh state with the older persisted one.
        cacheLoadJob.join()
        // Read the cached MasterConfig's declared in-app PIDs and pass them to the check
        // call. Any failure while reading the cache falls back to `pids = null`.
        val pids = runCatching { bootstrapRepository.getCachedMaster()?.subscriptions?.pids }
            .onFailure { Log.w(TAG, "Failed to read cached PIDs from bootstrap; falling back to null", it) }
            .getOrNull()

        // Null user and device ids are sent as empty strings, while session id and login are
        // passed through as given.
        return inAppApi.checkSubscriptions(
            appId = appId,
            userId = userId.orEmpty(),
            deviceId = deviceId.orEmpty(),
            sessionId = sessionId,
            rcsLogin = rcsLogin,
            pids = pids,
        ).map { data ->
            lastSubscriptionsHolder.update(data.subscriptions)
            val subscriptionState = SubscriptionMapper.mapToSubscriptionState(data.subscriptions)
            // The in-memory state is published before saveState persists it, so observers see the
            // new state without waiting for storage.
            stateHolder.updateState(subscriptionState)
            dataStore.saveState(subscriptionState)
            subscriptionState
        }.onFailure { error ->
            Log.e(TAG, "refreshSubscription failed", error)
        }
    }

    /**
     * Resets the raw response, the published state and the persisted copy, whereas
     * clearLastSubscriptions below drops only the raw response.
     */
    override suspend fun clearSubscriptionState() {
        lastSubscriptionsHolder.update(null)
        stateHolder.updateState(SubscriptionState.NOT_SUBSCRIBED)
        dataStore.clearState()
    }

    override fun clearLastSubscriptions() {
        lastSubscriptionsHolder.update(null)
    }

    /**
     * Returns null when no check result is held or the price type has no access-model category.
     * Otherwise a missing device limit defaults to 1, so a category with no limit gives maxDevices
     * = 1.
     */
    override suspend fun getConcurrentAccessParams(priceType: String): ConcurrentAccessParams? {
        val subs = lastSubscriptionsHolder.state.value ?: return null
        val accessModel = subs.accessModelCategoryForPriceType(priceType) ?: return null
        return ConcurrentAccessParams(
            categoryId = accessModel,
            maxDevices = subs.deviceAccessLimitForPriceType(priceType) ?: 1,
        )
    }

    private companion object {
        const val TAG = "SubscriptionRepo"
    }
}
