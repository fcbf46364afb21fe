/*
 * Turns each consent change into a full AppsFlyer boot, so initialization, consent and start all
 * go through the bootstrapper again.
 */
package it.rcs.corriere.core.tracking.appsflyer

import android.util.Log
import it.rcs.corriere.core.common.consent.ThirdPartyConsentSink

/**
 * [ThirdPartyConsentSink] that re-runs [AppsFlyerBootstrapper.boot] on every
 * consent change.
 */
internal class AppsFlyerConsentSink(
    private val bootstrapper: AppsFlyerBootstrapper,
) : ThirdPartyConsentSink {

    override fun onConsentChanged(hasConsent: Boolean) {
        Log.d(DIAG_TAG, "ConsentSink.onConsentChanged(hasConsent=$hasConsent) — reapplying consent + start")
        // hasConsent is only logged, since boot reads the vendor consent from ConsentManager
        // itself.
        bootstrapper.boot()
    }

    private companion object {
        const val DIAG_TAG = "TRACKING-DIAG"
    }
}
