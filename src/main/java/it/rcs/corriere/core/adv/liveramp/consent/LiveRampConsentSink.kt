package it.rcs.corriere.core.adv.liveramp.consent

import android.util.Log
import it.rcs.corriere.core.common.consent.AdvertisingConsentSink
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Reactive consent fan-out. Implements [AdvertisingConsentSink] so every
 * advertising consent transition updates [allowed] with the LiveRamp
 * grant decision for the delivered TCF string.
 */
class LiveRampConsentSink(
    private val gate: LiveRampConsentGate,
) : AdvertisingConsentSink {

    /**
     * Starts false, so collectors see denied until the first consent transition arrives.
     */
    private val _allowed = MutableStateFlow(false)
    val allowed: StateFlow<Boolean> = _allowed.asStateFlow()

    /**
     * hasConsent is not consulted; the result comes only from the gate's check of the delivered
     * string.
     */
    override fun onAdvertisingConsentChanged(hasConsent: Boolean, tcfConsentString: String?) {
        // Evaluate against the string just delivered, not against the gate's StateFlow.
        val liveRampAllowed = gate.isGranted(tcfConsentString)

        // StateFlow drops equal values, so repeating the same decision does not re-notify
        // collectors.
        _allowed.value = liveRampAllowed
        Log.d(
            "LiveRampIdentity",
            "Consent transition — liveRampAllowed=$liveRampAllowed, tcfPresent=${tcfConsentString != null}",
        )
    }
}
