package it.rcs.corriere.core.data.userlocal.observer

import android.util.Log
import it.rcs.corriere.core.data.auth.holder.AuthStateHolder
import it.rcs.corriere.core.domain.auth.model.AuthState
import it.rcs.corriere.core.domain.bootstrap.repository.BootstrapRepository
import it.rcs.corriere.core.domain.userlocal.usecase.ResolveUserLocalUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch

private const val TAG = "UserLocal"

/**
 * Observes [AuthStateHolder.authState] for identity transitions and triggers
 * a fresh [it.rcs.corriere.core.domain.userlocal.usecase.ResolveUserLocalUseCase]
 * run.
 *
 * The initial emission is skipped.
 */
class UserLocalAuthInvalidationObserver(
    private val authStateHolder: AuthStateHolder,
    private val bootstrapRepository: BootstrapRepository,
    private val resolveUserLocalUseCase: ResolveUserLocalUseCase,
    private val appScope: CoroutineScope,
) {

    private var job: Job? = null

    fun start() {
        // Repeated calls do nothing while collection is running. After the job ends, a later call
        // starts a new one.
        if (job?.isActive == true) return
        job = appScope.launch {
            var baseline: AuthState? = null
            // drop(1) comes before distinctUntilChanged, so the first kept emission passes even if
            // it equals the dropped one.
            authStateHolder.authState
                .drop(1) // ignore the startup emission
                .distinctUntilChanged()
                .collect { next ->
                    if (shouldTriggerRefresh(baseline, next)) {
                        triggerRefresh(next)
                    }
                    // The baseline advances on every emission, refresh or not, so each check
                    // compares against the last seen state.
                    baseline = next
                }
        }
    }

    suspend fun triggerRefresh(next: AuthState) {
        val master = bootstrapRepository.getCachedMaster()
        // Without a cached master this transition is lost. Only a later transition triggers
        // another attempt.
        if (master == null) {
            Log.w(TAG, "Cached master missing — skipping auth-triggered user-local refresh")
            return
        }
        Log.d(TAG, "Auth transition detected — triggering user-local refresh")
        resolveUserLocalUseCase(authState = next, master = master)
    }

    /**
     * Triggers refresh when:
     *  - there is no previous state;
     *  - the state type changes;
     *  - the session swaps between different users
     *    (`Authenticated(A) → Authenticated(B)` with `A != B`).
     *
     * Any other transition between states of the same type suppresses.
     */
    fun shouldTriggerRefresh(previous: AuthState?, current: AuthState): Boolean {
        // With baseline starting null, the first emission after the startup skip always triggers a
        // refresh.
        if (previous == null) return true // first real emission (beyond startup skip)
        if (previous::class != current::class) return true
        return when {
            // Two Authenticated states with the same userId never trigger, even if other session
            // fields differ.
            previous is AuthState.Authenticated && current is AuthState.Authenticated ->
                previous.session.userId != current.session.userId
            else -> false
        }
    }
}
