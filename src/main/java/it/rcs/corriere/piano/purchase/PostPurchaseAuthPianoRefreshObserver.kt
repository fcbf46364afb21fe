package it.rcs.corriere.piano.purchase

import android.util.Log
import it.rcs.corriere.core.billing.api.PurchaseOrchestrator
import it.rcs.corriere.core.billing.model.PurchaseEvent
import it.rcs.corriere.core.data.auth.holder.AuthStateHolder
import it.rcs.corriere.core.domain.auth.model.AuthSession
import it.rcs.corriere.core.domain.auth.model.AuthState
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

private const val TAG = "PostPurchasePianoAuth"

/**
 * Observes the purchase flow and, on an anonymous [PurchaseEvent.PurchaseSucceeded],
 * arms a single-shot latch. The latch fires the post-purchase Piano refresh only on the
 * next transition from a non-authenticated state to [AuthState.Authenticated].
 *
 * Emissions while the user is already authenticated never trigger the refresh.
 */
class PostPurchaseAuthPianoRefreshObserver(
    private val purchaseOrchestrator: PurchaseOrchestrator,
    private val authStateHolder: AuthStateHolder,
    private val refreshAction: PostPurchasePianoRefreshAction,
    private val appScope: CoroutineScope,
) {
    private var job: Job? = null
    private val pendingAnonymousPurchase = AtomicBoolean(false)

    fun start() {
        // Idempotent — repeated calls must not stack duplicate observers while one is active.
        if (job?.isActive == true) return

        // Both flows are collected in child coroutines because each collect suspends indefinitely.
        // Cancelling this parent job stops both.
        job = appScope.launch {
            launch {
                purchaseOrchestrator.events.collect { event ->
                    if (event is PurchaseEvent.PurchaseSucceeded && event.isAnonymous) {
                        pendingAnonymousPurchase.set(true)
                        Log.d(
                            TAG,
                            "Anonymous purchase confirmed — armed the post-login Piano refresh latch",
                        )
                    }
                }
            }

            launch {
                // This is local to the collector, so each start seeds the prior state afresh.
                var previous: AuthState? = null
                authStateHolder.authState.collect { current ->
                    val prior = previous
                    previous = current
                    // Fire the refresh only on a transition from a known non-authenticated
                    // state to Authenticated, and only when the anonymous-purchase latch is armed.
                    // The first emission only seeds the previous state.
                    if (prior != null && prior !is AuthState.Authenticated && current is AuthState.Authenticated) {
                        // The latch is cleared before the refresh runs, so one armed purchase
                        // gives at most one refresh, even if the refresh fails. Several anonymous
                        // purchases before a login still give only one.
                        if (pendingAnonymousPurchase.compareAndSet(true, false)) {
                            try {
                                Log.d(
                                    TAG,
                                    "First login after anonymous purchase — running post-purchase Piano refresh",
                                )
                                refreshAction.run(current.session)
                            } catch (e: CancellationException) {
                                // Rethrown so that cancelling the scope still stops this collector
                                // instead of being logged and swallowed below.
                                throw e
                            } catch (e: Exception) {
                                // A failed refresh is only logged. Collection goes on, and the
                                // refresh is not retried until another anonymous purchase re-arms
                                // the latch.
                                Log.e(TAG, "Post-purchase Piano refresh failed", e)
                            }
                        }
                    }
                }
            }
        }
    }
}
