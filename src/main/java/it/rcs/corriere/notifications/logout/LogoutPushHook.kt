package it.rcs.corriere.notifications.logout

import android.util.Log
import it.rcs.corriere.core.data.auth.holder.AuthStateHolder
import it.rcs.corriere.core.domain.auth.model.AuthState
import it.rcs.corriere.core.domain.notifications.usecase.LogoutPushTopicsUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

private const val TAG = "LogoutPushHook"

/**
 * Observes [AuthState] and runs [LogoutPushTopicsUseCase] whenever the user
 * transitions to [AuthState.Anonymous] (logout).
 *
 * The first emission is dropped, and all states other than
 * [AuthState.Anonymous] are ignored.
 *
 * Errors from [LogoutPushTopicsUseCase] are caught and logged.
 */
class LogoutPushHook(
    private val authStateHolder: AuthStateHolder,
    private val logoutPushTopicsUseCase: LogoutPushTopicsUseCase,
    private val applicationScope: CoroutineScope,
) {
    /**
     * Each call launches another collector, so two calls run the use case twice per logout.
     */
    fun observe() {
        applicationScope.launch {
            authStateHolder.authState
                .drop(1)                      // skip the initial emission
                .distinctUntilChanged()
                .filter { state -> state is AuthState.Anonymous }
                .collect {
                    // Without this, a failure would end the collecting coroutine and no later
                    // logout would be handled.
                    runCatching { logoutPushTopicsUseCase() }
                        .onFailure { error ->
                            Log.w(TAG, "Logout push topics failed", error)
                        }
                }
        }
    }
}
