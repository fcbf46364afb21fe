/*
 * After a purchase, polls the subscription state up to four times with growing pauses, then
 * reloads Piano experiences through refreshPianoExperiencesAfterPurchase. run asks
 * shouldRefreshPianoAfterPoll, which loops over isEntitledAfterRefreshAttempt; each attempt calls
 * refreshSubscription, which turns timeouts and errors into a failed Result. Before every retry,
 * isSessionStillCurrent compares the held auth state with the session given to run. The Piano
 * reload is skipped only when that session is no longer current; otherwise it happens whether or
 * not entitlement was seen.
 */
package it.rcs.corriere.piano.purchase

import android.util.Log

import it.rcs.corriere.core.data.auth.holder.AuthStateHolder
import it.rcs.corriere.core.data.piano.DefaultPianoExperienceRefreshSignal
import it.rcs.corriere.core.data.subscription.provider.DeviceIdProvider
import it.rcs.corriere.core.domain.auth.model.AuthSession
import it.rcs.corriere.core.domain.auth.model.AuthState
import it.rcs.corriere.core.domain.subscription.model.SubscriptionState
import it.rcs.corriere.core.domain.subscription.usecase.CheckSubscriptionUseCase
import it.rcs.corriere.core.piano.customvariables.cache.CustomVariablesCache
import it.rcs.corriere.shell.piano.refreshPianoExperiencesAfterPurchase

import java.util.concurrent.CancellationException
import java.util.concurrent.TimeoutException

import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Refreshes the subscription and [CustomVariablesCache] after a purchase.
 *
 * We retry [CheckSubscriptionUseCase] a few times before forcing a Piano experience reload.
 */
class PostPurchasePianoRefreshAction(
    private val checkSubscription: CheckSubscriptionUseCase,
    private val deviceIdProvider: DeviceIdProvider,
    private val customVariablesCache: CustomVariablesCache,
    private val refreshSignal: DefaultPianoExperienceRefreshSignal,
    private val authStateHolder: AuthStateHolder,
) {

    /**
     * Suspends for the whole poll: at worst 3+5+8 = 16 s of pauses plus four 10 s timeouts.
     */
    suspend fun run(session: AuthSession) {
        if (shouldRefreshPianoAfterPoll(session)) {
            refreshPianoExperiencesAfterPurchase(customVariablesCache, refreshSignal)
        }
    }

    /**
     * Returns false only when the session changed between attempts; entitlement and running out of
     * attempts both return true.
     */
    private suspend fun shouldRefreshPianoAfterPoll(session: AuthSession): Boolean {
        val deviceId = deviceIdProvider.getDeviceId()

        repeat(MAX_ATTEMPTS) { index ->
            val attempt = index + 1
            // The first attempt runs at once; the session check comes before each pause, not after
            // it.
            if (attempt > 1) {
                if (!isSessionStillCurrent(session)) {
                    Log.w(TAG, "Auth session changed before subscription poll attempt $attempt/$MAX_ATTEMPTS — aborting without Piano refresh")
                    return false
                }
                // Attempt 2 (index 1) waits RETRY_DELAYS_MS[0] = 3000 ms, and attempt 4 (index 3)
                // waits 8000 ms.
                delay(RETRY_DELAYS_MS[index - 1])
            }
            if (isEntitledAfterRefreshAttempt(session, deviceId, attempt)) return true
        }

        Log.w(TAG, "No entitlement after $MAX_ATTEMPTS subscription poll attempts — refreshing Piano anyway")
        return true
    }

    private suspend fun isEntitledAfterRefreshAttempt(
        session: AuthSession,
        deviceId: String,
        attempt: Int,
    ): Boolean {
        val result = refreshSubscription(session, deviceId)
        val state = result.getOrNull()
        // A failed refresh and a not-yet-entitled state both yield false, so either one leads to
        // the next attempt; only the log differs.
        return when {
            state?.hasAnySubscription == true -> {
                Log.d(TAG, "Subscription entitled at poll attempt $attempt/$MAX_ATTEMPTS")
                true
            }
            state != null -> {
                Log.d(TAG, "Subscription not yet entitled at poll attempt $attempt/$MAX_ATTEMPTS")
                false
            }
            else -> {
                Log.w(TAG, "Subscription refresh failed at poll attempt $attempt/$MAX_ATTEMPTS", result.exceptionOrNull())
                false
            }
        }
    }

    private fun isSessionStillCurrent(expected: AuthSession): Boolean {
        val current = authStateHolder.authState.value
        // Logging out, or any session with another sessionId, counts as a change.
        return current is AuthState.Authenticated && current.session.sessionId == expected.sessionId
    }

    private suspend fun refreshSubscription(session: AuthSession, deviceId: String): Result<SubscriptionState> =
        try {
            // withTimeoutOrNull gives null on timeout, which the next step maps to a
            // TimeoutException failure.
            val result = withTimeoutOrNull(SUBSCRIPTION_REFRESH_TIMEOUT_MS) {
                checkSubscription(
                    userId = session.userId,
                    sessionId = session.sessionId,
                    deviceId = deviceId,
                    rcsLogin = null,
                )
            }
            result ?: Result.failure(
                TimeoutException("Subscription refresh timed out after $SUBSCRIPTION_REFRESH_TIMEOUT_MS ms"),
            )
        } catch (e: CancellationException) {
            // Rethrown so that coroutine cancellation is not swallowed by the general catch below.
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }

    private companion object {
        const val TAG = "PostPurchasePianoAuth"
        const val SUBSCRIPTION_REFRESH_TIMEOUT_MS = 10_000L
        val RETRY_DELAYS_MS = listOf(3_000L, 5_000L, 8_000L)
        /**
         * One more than the pauses, because the first attempt has no pause: 4.
         */
        val MAX_ATTEMPTS = RETRY_DELAYS_MS.size + 1
    }
}
