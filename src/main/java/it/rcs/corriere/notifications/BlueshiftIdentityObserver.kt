/*
 * Keeps the Blueshift user identity in step with sign-in state: start launches a coroutine in the
 * app scope that collects each auth state and passes it, with the device-id getter, to
 * BlueshiftIdentityApplier.
 */
package it.rcs.corriere.notifications

import android.util.Log

import it.rcs.corriere.core.data.auth.holder.AuthStateHolder
import it.rcs.corriere.core.data.subscription.provider.DeviceIdProvider
import it.rcs.corriere.core.domain.auth.model.AuthState
import it.rcs.corriere.core.notifications.identity.BlueshiftIdentityApplier
import it.rcs.corriere.core.notifications.identity.BlueshiftUserIdentifier

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private const val TAG = "BlueshiftIdentityObs"

class BlueshiftIdentityObserver(
    private val authStateHolder: AuthStateHolder,
    private val userIdentifier: BlueshiftUserIdentifier,
    private val deviceIdProvider: DeviceIdProvider,
    private val appScope: CoroutineScope,
) {

    fun start() {
        appScope.launch {
            // runCatching wraps each state separately, so a failed apply is logged instead of
            // ending the collector and stopping later syncs.
            authStateHolder.authState.collect { state ->
                runCatching { handleAuthState(state) }
                    .onFailure { Log.e(TAG, "Blueshift identity sync failed", it) }
            }
        }
    }

    internal fun handleAuthState(state: AuthState) {
        // The device id goes in as a function reference, so the applier decides when to read it.
        BlueshiftIdentityApplier.applyCurrentAuthState(
            state,
            userIdentifier,
            deviceIdProvider::getDeviceId,
        )
    }
}
