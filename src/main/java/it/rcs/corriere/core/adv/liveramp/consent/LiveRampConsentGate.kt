package it.rcs.corriere.core.adv.liveramp.consent

import android.util.Log
import it.rcs.corriere.core.adv.consent.AdvConsentSink
import it.rcs.corriere.core.common.consent.ConsentReadyStateHolder
import it.rcs.corriere.core.common.consent.DidomiManager

/**
 * Decides whether LiveRamp identity fetch / emission is allowed to proceed.
 */
class LiveRampConsentGate(
    private val didomiManager: DidomiManager,
    private val advConsentSink: AdvConsentSink,
    private val consentReadyStateHolder: ConsentReadyStateHolder,
) {
    /** Returns true once consent has been resolved. */
    val isResolved: Boolean
        get() = consentReadyStateHolder.consentResolved.value

    /** Returns true if a TCF string is present and the user enabled vendor "97" and the "cookies" purpose. */
    val isGranted: Boolean
        get() = isGranted(tcfConsentString())

    /**
     * Overload that evaluates grant-state against a caller-supplied [tcfConsentString]
     * instead of the gate's own current value. Used by the consent sink's
     * transition callback so it can act on the exact string just delivered.
     *
     * A null string means no consent.
     */
    fun isGranted(tcfConsentString: String?): Boolean {
        // An absent string returns before any Didomi read, so missing consent never touches the
        // manager.
        if (tcfConsentString == null) return false
        return try {
            // The string's content is not parsed here; once present, both the vendor and the
            // "cookies" purpose must be enabled.
            didomiManager.isVendorEnabled("97") &&
                didomiManager.isPurposeAllowed("cookies")
        } catch (e: RuntimeException) {
            // Treat a failing consent read as denied.
            Log.w("LiveRampIdentity", "Consent read threw — treating LiveRamp consent as missing.", e)
            // Only RuntimeException is caught; other throwables still reach the caller.
            false
        }
    }

    /** Raw TCF v2 consent string currently published by [AdvConsentSink]; null when absent. */
    fun tcfConsentString(): String? = advConsentSink.tcfConsentString.value

    /** Convenience: resolved AND granted. */
    val isEmissionAllowed: Boolean
        get() = isResolved && isGranted
}
