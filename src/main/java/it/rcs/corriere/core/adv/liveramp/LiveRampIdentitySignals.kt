/*
 * Groups the authentication, consent and foreground state sources into one object with read-only
 * properties.
 */
package it.rcs.corriere.core.adv.liveramp

import it.rcs.corriere.core.adv.foreground.ForegroundStateProvider
import it.rcs.corriere.core.adv.liveramp.consent.LiveRampConsentSink
import it.rcs.corriere.core.common.consent.ConsentReadyStateHolder
import it.rcs.corriere.core.domain.auth.model.AuthState
import kotlinx.coroutines.flow.StateFlow

/**
 * Raggruppa i segnali di stato: autenticazione, consenso e foreground.
 */
class LiveRampIdentitySignals(
    authState: StateFlow<AuthState>,
    val consentSink: LiveRampConsentSink,
    val consentReadyStateHolder: ConsentReadyStateHolder,
    val foregroundStateProvider: ForegroundStateProvider,
) {
    /**
     * Unlike the other three, authState is a plain parameter re-exposed as this StateFlow
     * property.
     */
    val authState: StateFlow<AuthState> = authState
}
