package it.rcs.corriere.core.domain.subscription.repository

import it.rcs.corriere.core.domain.concurrent.model.ConcurrentAccessParams
import it.rcs.corriere.core.domain.subscription.model.SubscriptionState
import kotlinx.coroutines.flow.StateFlow

/**
 * Contract for the subscription layer.
 *
 * Access is mediated by read-only [subscriptionState] and suspend operations
 * — [refreshSubscription], [getConcurrentAccessParams], and [clearSubscriptionState] —
 * so that callers cannot mutate subscription state directly.
 */
@Suppress("TooManyFunctions")
interface SubscriptionRepository {
    /**
     * Reactive subscription state.
     */
    val subscriptionState: StateFlow<SubscriptionState>

    /**
     * Resets [subscriptionState] via a suspend call.
     */
    suspend fun clearSubscriptionState()

    /**
     * Fetches the subscription state for the given identity parameters.
     *
     * @param userId user identifier
     * @param sessionId session identifier
     * @param deviceId device identifier
     * @param rcsLogin login token
     */
    suspend fun refreshSubscription(
        userId: String?,
        sessionId: String?,
        deviceId: String?,
        rcsLogin: String?,
    ): Result<SubscriptionState>

    /**
     * Fetches concurrent access parameters for the given price type.
     */
    suspend fun getConcurrentAccessParams(priceType: String): ConcurrentAccessParams?

    /**
     * Clears the last fetched subscriptions.
     */
    fun clearLastSubscriptions()
}
