package it.rcs.corriere.core.adv.liveramp

import android.util.Log
import it.rcs.corriere.core.adv.liveramp.identity.LiveRampIdentity
import it.rcs.corriere.core.adv.liveramp.identity.LiveRampIdentityState
import it.rcs.corriere.core.adv.liveramp.identity.LiveRampIdentityStateHolder

/**
 * Pubblica gli stati dell'identità sullo state holder, loggando le transizioni.
 */
class LiveRampStatePublisher(private val stateHolder: LiveRampIdentityStateHolder) {
    /**
     * This is read from the holder on every access, with no cached copy.
     */
    val current: LiveRampIdentityState get() = stateHolder.state.value

    /**
     * Pubblica lo stato; logga solo quando differisce da quello corrente.
     */
    fun publish(state: LiveRampIdentityState) {
        // The comparison must come before update. Read afterwards, current would always equal
        // state and nothing would be logged.
        if (current != state) Log.i(LIVERAMP_LOG_TAG, "State -> ${state.describe()}")
        // The update runs even when the state is unchanged, so the holder sees every publish.
        stateHolder.update(state)
    }

    /** Ripubblica lo stato tramite lo state holder. */
    fun republish() = stateHolder.republish()

    /** Pubblica `Ready(identity)` salvo che lo stato sia già Ready con la stessa identity. */
    fun ensureReady(identity: LiveRampIdentity) {
        // Reading current once means the type check and the identity comparison use the same
        // snapshot.
        val state = current
        if (
            state is LiveRampIdentityState.Ready &&
            state.identity == identity
        ) return
        publish(LiveRampIdentityState.Ready(identity))
    }

    /**
     * Breve resoconto di uno stato per il log: conteggi invece del payload.
     */
    private fun LiveRampIdentityState.describe(): String = when (this) {
        is LiveRampIdentityState.Absent -> "Absent"
        is LiveRampIdentityState.Fetching -> "Fetching($reason, hasPrevious=${previous != null})"
        is LiveRampIdentityState.Ready -> "Ready(segments=${identity.atsDirectSegments.size}, pairIds=${identity.pairIds.size})"
        is LiveRampIdentityState.Expired -> "Expired"
        is LiveRampIdentityState.Blocked -> "Blocked($reason)"
    }
}
