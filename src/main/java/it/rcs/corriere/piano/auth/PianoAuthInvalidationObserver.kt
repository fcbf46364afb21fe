package it.rcs.corriere.piano.auth

import android.util.Log
import it.rcs.corriere.core.data.auth.holder.AuthStateHolder
import it.rcs.corriere.core.domain.auth.extensions.runaId
import it.rcs.corriere.core.domain.auth.model.AuthState
import it.rcs.corriere.core.piano.usermanager.api.SignedUpClubInvalidator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

private const val TAG = "PianoCV"

/**
 * Bridges the `AuthStateHolder` lifecycle to the Signup+ voucher cache
 * (`SignedUpClubInvalidator`).
 *
 * The observer watches the [AuthState] stream and triggers the right
 * side-effect on the transitions we care about:
 *
 *  - **anonymous → authenticated** — refresh the cached vouchers for the new
 *    user. Calls `invalidateOnLogin(runaId)`.
 *  - **authenticated → anonymous** — evict the cached vouchers.
 *    Calls `invalidateOnLogout()`.
 *  - **anonymous → anonymous** and **authenticated → authenticated** — no
 *    cache side-effect.
 *
 * The coroutine runs on the supplied app-scoped [CoroutineScope].
 */
class PianoAuthInvalidationObserver(
    private val authStateHolder: AuthStateHolder,
    private val signedUpClubInvalidator: SignedUpClubInvalidator,
    private val appScope: CoroutineScope,
) {

    private var job: Job? = null

    fun start() {
        // Idempotent — watching the same holder twice would double-fire the
        // transitions. Guard with the cached Job.
        if (job?.isActive == true) return
        // Calling start again after the job ends or is cancelled launches a new collector with a
        // fresh baseline.
        job = appScope.launch {
            var previous: AuthState? = null
            authStateHolder.authState.collect { current ->
                val prior = previous
                // The baseline moves before the handlers run. A login skipped for a missing runaId
                // is not retried until the user logs out and in again.
                previous = current
                // The first value is only a baseline. A user already signed in when collection
                // starts does not trigger a login refresh.
                if (prior == null) return@collect // first emission — establish baseline
                val priorAuthed = prior is AuthState.Authenticated
                val nowAuthed = current is AuthState.Authenticated
                when {
                    // The cast cannot fail, because nowAuthed was just checked.
                    !priorAuthed && nowAuthed -> handleLogin(current as AuthState.Authenticated)
                    // Any state that is not Authenticated counts as anonymous here.
                    priorAuthed && !nowAuthed -> handleLogout()
                }
            }
        }
    }

    private suspend fun handleLogin(state: AuthState.Authenticated) {
        val runaId = state.session.runaId
        if (runaId == null) {
            Log.w(TAG, "Authenticated state received without a runaId — skipping loyalty refresh")
            return
        }
        signedUpClubInvalidator.invalidateOnLogin(runaId)
    }

    private fun handleLogout() {
        signedUpClubInvalidator.invalidateOnLogout()
    }
}
