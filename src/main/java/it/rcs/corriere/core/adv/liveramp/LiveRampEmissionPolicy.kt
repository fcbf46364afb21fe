package it.rcs.corriere.core.adv.liveramp

import it.rcs.corriere.core.adv.liveramp.consent.LiveRampConsentGate
import it.rcs.corriere.core.adv.liveramp.identity.emittableIdentity
import it.rcs.corriere.core.adv.liveramp.identity.LiveRampIdentity
import it.rcs.corriere.core.adv.liveramp.identity.LiveRampIdentityState
import it.rcs.corriere.core.domain.auth.model.AuthState

import kotlinx.coroutines.flow.StateFlow

/**
 * Combines the consent gate and the current auth state to decide which
 * identity, if any, may be emitted.
 */
class LiveRampEmissionPolicy(
    private val consentGate: LiveRampConsentGate,
    private val authState: StateFlow<AuthState>,
) {
    /**
     * Consent and auth are read fresh on every call. Any auth state other than Authenticated
     * passes a null userId.
     */
    fun emittableIdentity(state: LiveRampIdentityState): LiveRampIdentity? =
        state.emittableIdentity(
            consentGate.isEmissionAllowed,
            (authState.value as? AuthState.Authenticated)?.session?.userId,
        )
}
