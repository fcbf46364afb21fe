/*
 * Decides whether the user may access subscription content, returning an access flag and a product
 * type. It first reads the cached subscription state from the holder without locking. If that
 * state is null, it takes a mutex and checks the holder again. Only if it is still null does it
 * refresh the subscription with the device id and login cookie, then read the holder once more.
 * The mutex lets only one refresh run at a time, and coroutines that waited reuse whatever state
 * the first one left in the holder. The result is null if the holder is still empty after the
 * refresh.
 */
package it.rcs.corriere.core.data.webview.subscription

import it.rcs.corriere.core.data.subscription.holder.LastSubscriptionsHolder
import it.rcs.corriere.core.data.subscription.provider.DeviceIdProvider
import it.rcs.corriere.core.domain.subscription.repository.SubscriptionRepository
import it.rcs.corriere.core.domain.webview.repository.WebViewCookieRepository
import it.rcs.corriere.core.domain.webview.subscription.SubscriptionAccessChecker
import it.rcs.corriere.core.domain.webview.subscription.SubscriptionAccessResult
import it.rcs.corriere.core.inapp.model.subscription.Subscriptions

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Implementazione di [SubscriptionAccessChecker]: legge [LastSubscriptionsHolder.state]; se non disponibile
 * esegue il fetch via [SubscriptionRepository.refreshSubscription] in modo thread-safe (Mutex).
 */
class SubscriptionAccessCheckerImpl(
    private val lastSubscriptionsHolder: LastSubscriptionsHolder,
    private val subscriptionRepository: SubscriptionRepository,
    private val deviceIdProvider: DeviceIdProvider,
    private val webViewCookieRepository: WebViewCookieRepository,
) : SubscriptionAccessChecker {

    /**
     * Serializes the fallback path so that concurrent checks do not each start their own refresh.
     */
    private val fallbackMutex = Mutex()

    override suspend fun checkAccess(
        userId: String,
        sessionId: String,
    ): SubscriptionAccessResult? {
        // This fast path takes no lock. toAccessResult never returns null, so any non-null state
        // returns here.
        lastSubscriptionsHolder.state.value
            ?.let { sub ->
                toAccessResult(sub)?.let { result ->
                    return result
                }
            }
        // Reached only when the holder state is null.
        return resolveViaFallback(userId = userId, sessionId = sessionId)
    }

    // Restituisce null se, anche dopo il refresh, lo stato dell'holder non è disponibile.
    private suspend fun resolveViaFallback(
        userId: String,
        sessionId: String,
    ): SubscriptionAccessResult? {
        fallbackMutex.withLock {
            // Second check inside the lock: another coroutine may have filled the holder while
            // this one waited.
            lastSubscriptionsHolder.state.value
                ?.let { sub ->
                    return toAccessResult(sub)
                }
            val deviceId = deviceIdProvider.getDeviceId()
            val rcsLogin = webViewCookieRepository.getRcsLogin()
            // The refresh's return value is not used. The outcome is read back from the holder
            // afterwards, so this step counts on the refresh updating
            // lastSubscriptionsHolder.state.
            subscriptionRepository.refreshSubscription(
                userId = userId,
                sessionId = sessionId,
                deviceId = deviceId,
                rcsLogin = rcsLogin,
            )
            return lastSubscriptionsHolder.state.value
                ?.let { sub -> toAccessResult(sub) }
        }
    }

    /**
     * A null subscription type becomes an empty productType, so the result's fields are never
     * null.
     */
    private fun toAccessResult(subscription: Subscriptions): SubscriptionAccessResult =
        SubscriptionAccessResult(
            canAccess = subscription.canAccess(),
            productType = subscription.subscriptionTypeByPids() ?: "",
        )
}
