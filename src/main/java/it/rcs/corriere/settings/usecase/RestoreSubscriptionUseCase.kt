/*
 * Runs one restore-purchases cycle: asks the purchase orchestrator for restorable purchases, sends
 * each receipt to the in-app API to extend the subscription, then refreshes the subscription
 * repository and reads the shared subscription state holder to choose an outcome. A failed query
 * maps straight to an outcome and an empty list ends at NoSubscriptions, both before any extend
 * call. The user id comes from the auth state holder, falling back to the device id when
 * anonymous.
 */
package it.rcs.corriere.settings.usecase

import android.util.Log

import it.rcs.corriere.core.billing.api.PurchaseOrchestrator
import it.rcs.corriere.core.billing.model.RestorablePurchase
import it.rcs.corriere.core.billing.model.RestoreError
import it.rcs.corriere.core.data.auth.holder.AuthStateHolder
import it.rcs.corriere.core.data.subscription.holder.SubscriptionStateHolder
import it.rcs.corriere.core.data.subscription.provider.DeviceIdProvider
import it.rcs.corriere.core.domain.auth.model.AuthState
import it.rcs.corriere.core.domain.subscription.repository.SubscriptionRepository
import it.rcs.corriere.core.inapp.api.InAppApi

private const val STORE_TYPE_GOOGLE = "google"

private const val CHANGE_OFFER_FALSE = "false"

private const val TAG = "RestoreSubscription"

/**
 * Restore Subscription orchestration.
 *
 * Two-phase contract: (1) per-row `extendSubscription` with each
 * purchase's `receiptId`, then (2) best-effort
 * `subscriptionRepository.refreshSubscription(...)` so the canonical
 * `SubscriptionState` reflects the post-extend server truth.
 */
class RestoreSubscriptionUseCase(
    private val purchaseOrchestrator: PurchaseOrchestrator,
    private val inAppApi: InAppApi,
    private val subscriptionRepository: SubscriptionRepository,
    private val subscriptionStateHolder: SubscriptionStateHolder,
    private val authStateHolder: AuthStateHolder,
    private val deviceIdProvider: DeviceIdProvider,
) {

    /**
     * Executes one restore cycle and returns the resolved [RestoreOutcome].
     */
    @Suppress("TooGenericExceptionCaught", "REDUNDANT_ELSE_IN_WHEN", "MethodTooLong")
    suspend operator fun invoke(): RestoreOutcome {
        val queryResult = purchaseOrchestrator.queryRestorablePurchases()
        val queryFailure = queryResult.exceptionOrNull()
        // A failed query returns here, so getOrThrow below only ever sees a successful result.
        if (queryFailure != null) return mapQueryFailure(queryFailure)
        val purchases = queryResult.getOrThrow()
        if (purchases.isEmpty()) {
            return RestoreOutcome.NoSubscriptions
        }

        // Extends run before the refresh so the refreshed state can include the newly extended
        // receipts.
        val extendSucceeded = validatePurchasesSerially(purchases)
        refreshSubscriptionBestEffort()

        // A subscribed state wins even if every extend failed. Otherwise, all extends failing
        // gives ServerError, while any success gives NoSubscriptions. For example, with two
        // purchases, one extend succeeding and the state still not subscribed, the result is
        // NoSubscriptions.
        return when {
            subscriptionStateHolder.state.value.isSubscribed -> RestoreOutcome.Success
            !extendSucceeded -> RestoreOutcome.ServerError
            else -> RestoreOutcome.NoSubscriptions
        }
    }

    private fun mapQueryFailure(failure: Throwable): RestoreOutcome = when (failure) {
        is RestoreError.ServiceUnavailable -> RestoreOutcome.ServiceUnavailable
        is RestoreError.QueryFailed -> RestoreOutcome.QueryFailed
        // Fallback for throwables outside the RestoreError hierarchy.
        else -> {
            Log.w(TAG, "Unexpected non-RestoreError throwable during query", failure)
            RestoreOutcome.QueryFailed
        }
    }

    private suspend fun validatePurchasesSerially(
        purchases: List<RestorablePurchase>,
    ): Boolean {
        // Becomes true on the first successful extend and is never reset, so one success among any
        // number of failures is enough.
        var any = false
        val authState = authStateHolder.authState.value
        val deviceId = deviceIdProvider.getDeviceId()
        val userId = authState.resolveUserId(deviceId)
        // Calls are awaited one at a time in list order. A failure is only logged, and the loop
        // moves on to the next purchase.
        for (purchase in purchases) {
            inAppApi.extendSubscription(
                userId = userId,
                deviceId = deviceId,
                receiptId = purchase.receiptId,
                type = STORE_TYPE_GOOGLE,
                productId = purchase.productId,
                changeOffer = CHANGE_OFFER_FALSE,
            ).fold(
                onSuccess = { any = true },
                onFailure = { throwable ->
                    Log.w(TAG, "extendSubscription failed for productId=${purchase.productId}", throwable)
                },
            )
        }
        return any
    }

    @Suppress("TooGenericExceptionCaught")
    private suspend fun refreshSubscriptionBestEffort() {
        val authState = authStateHolder.authState.value
        val deviceId = deviceIdProvider.getDeviceId()
        val userId = authState.resolveUserId(deviceId)
        // Only an authenticated user sends a session id. Anonymous users send null.
        val sessionId = (authState as? AuthState.Authenticated)?.session?.sessionId
        // Any throwable from the refresh is logged and swallowed, so the outcome is then decided
        // from whatever state the holder already has.
        runCatching {
            subscriptionRepository.refreshSubscription(
                userId = userId,
                sessionId = sessionId,
                deviceId = deviceId,
                rcsLogin = null,
            )
        }.onFailure { throwable ->
            Log.w(TAG, "refreshSubscription threw — proceeding with current state", throwable)
        }
    }

    /**
     * An anonymous user is identified by the device id, so the same value fills both the userId
     * and deviceId parameters.
     */
    private fun AuthState.resolveUserId(deviceId: String): String = when (this) {
        is AuthState.Authenticated -> session.userId
        AuthState.Anonymous -> deviceId
    }
}
