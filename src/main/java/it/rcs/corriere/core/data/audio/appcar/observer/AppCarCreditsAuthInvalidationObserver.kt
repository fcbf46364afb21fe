package it.rcs.corriere.core.data.audio.appcar.observer

import android.util.Log
import it.rcs.corriere.core.data.audio.appcar.holder.AppCarCreditsStateHolder
import it.rcs.corriere.core.data.auth.holder.AuthStateHolder
import it.rcs.corriere.core.domain.auth.model.AuthState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch

/**
 * Observes the auth session and clears the App Car credits state when the
 * session transitions to a *different identity* (a change of [AuthState]
 * type, or two `Authenticated` sessions with different `userId`).
 *
 * Does not fire for `Authenticated(X) → Authenticated(X)` transitions
 * that keep the same `userId`.
 */
class AppCarCreditsAuthInvalidationObserver(
    private val authStateHolder: AuthStateHolder,
    private val stateHolder: AppCarCreditsStateHolder,
    private val appScope: CoroutineScope,
) {
    private var job: Job? = null

    /**
     * Idempotent: calling `start()` while the collector is active does
     * not register a second collector.
     */
    fun start() {
        if (job?.isActive == true) return
        job = appScope.launch {
            var previous: AuthState? = null
            authStateHolder.authState
                // Ignore the synchronous initial replay at subscribe time
                // — there is no prior state to compare against.
                .drop(1)
                // Dedupe identical emissions.
                .distinctUntilChanged()
                .collect { current ->
                    if (previous.shouldReset(current)) {
                        Log.d(TAG, "Auth transition detected — clearing App Car credits state")
                        stateHolder.clear()
                    }
                    previous = current
                }
        }
    }

    /**
     * Reset only on changes of *identity*: a change of state type, or a
     * different `userId` between two `Authenticated` sessions. Nothing is
     * reset when there is no previous state.
     */
    private fun AuthState?.shouldReset(current: AuthState): Boolean {
        // First emission ever — nothing to clear.
        val prev = this ?: return false
        // Type transition is always an identity change.
        if (prev::class != current::class) return true
        // Same type but Authenticated → Authenticated: only reset on
        // userId mismatch.
        return prev is AuthState.Authenticated && current is AuthState.Authenticated &&
            prev.session.userId != current.session.userId
    }
}
