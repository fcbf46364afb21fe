package it.rcs.corriere.core.adv.consent

/**
 * Resolved, module-internal view of the GDPR consent posture.
 *
 * @see AdvConsentSink
 */
sealed interface AdvConsentMode {
    /** The user accepted advertising purposes. */
    data object Granted : AdvConsentMode

    /** The user denied advertising purposes. */
    data object Denied : AdvConsentMode

    /** Consent has not been resolved yet. */
    data object Unresolved : AdvConsentMode
}
