/*
 * Maps the current AuthState onto a BlueshiftUserIdentifier: signed-in sessions are identified by
 * email and user id, anonymous ones by device id, and the lock on the object serializes concurrent
 * calls.
 */
package it.rcs.corriere.core.notifications.identity

import it.rcs.corriere.core.domain.auth.model.AuthState

object BlueshiftIdentityApplier {

    fun applyCurrentAuthState(
        state: AuthState,
        identifier: BlueshiftUserIdentifier,
        deviceIdProvider: () -> String,
    ) {
        synchronized(this) {
            when (state) {
                is AuthState.Authenticated -> {
                    identifier.identifyLoggedIn(
                        email = state.session.email,
                        retailerCustomerId = state.session.userId,
                    )
                }
                AuthState.Anonymous -> {
                    // Stored user info is cleared before identifying by device id, so the email
                    // and customer id saved by identifyLoggedIn are gone first.
                    identifier.clearUser()
                    identifier.identifyAnonymous(deviceId = deviceIdProvider())
                }
            }
        }
    }
}
