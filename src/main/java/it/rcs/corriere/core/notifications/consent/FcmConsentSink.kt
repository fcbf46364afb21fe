package it.rcs.corriere.core.notifications.consent

import android.util.Log

import it.rcs.corriere.core.common.consent.ThirdPartyConsentSink
import it.rcs.corriere.core.notifications.fcm.FcmInitializer

/**
 * [ThirdPartyConsentSink] that propagates consent state to the FCM
 * topic-subscription reconciliation.
 *
 * On consent granted, re-runs the topic subscription via [FcmInitializer.boot]:
 * the initializer re-checks the vendor consent itself, so the sink simply forwards
 * the event.
 *
 * Revocation: only logged; topics are not unsubscribed.
 */
class FcmConsentSink(
    private val fcmInitializer: FcmInitializer,
) : ThirdPartyConsentSink {

    override fun onConsentChanged(hasConsent: Boolean) {
        if (hasConsent) {
            Log.d(TAG, "Consent granted — re-attempting FCM topic subscription.")
            // boot() checks the vendor consent and the once-per-session guard itself, so after a
            // successful run repeated grants are skipped.
            fcmInitializer.boot()
        } else {
            // Topics stay subscribed, and the guard is not reset, so a later grant in the same
            // session does not run reconciliation again.
            Log.w(TAG, "Consent revoked — TODO unsubscribe topic (gap D-C3).")
        }
    }

    private companion object {
        const val TAG = "FcmConsentSink"
    }
}
