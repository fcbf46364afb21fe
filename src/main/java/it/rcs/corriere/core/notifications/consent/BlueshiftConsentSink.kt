package it.rcs.corriere.core.notifications.consent

import android.content.Context
import android.util.Log

import com.blueshift.Blueshift

import it.rcs.corriere.core.common.consent.ThirdPartyConsentSink
import it.rcs.corriere.core.notifications.bootstrap.BlueshiftBootstrapper

/**
 * [ThirdPartyConsentSink] that propagates consent state to Blueshift. Fires
 * `Blueshift.setTrackingEnabled` on the context and re-attempts
 * `BlueshiftBootstrapper.boot()` when consent is granted.
 *
 * Revocation: Blueshift tracking is disabled via the SDK.
 */
class BlueshiftConsentSink(
    private val context: Context,
    private val blueshiftBootstrapper: BlueshiftBootstrapper,
) : ThirdPartyConsentSink {

    override fun onConsentChanged(hasConsent: Boolean) {
        if (hasConsent) {
            Log.d(TAG, "Consent granted — re-enabling tracking + re-attempting Blueshift bootstrap.")
            // This branch runs on every grant, not only the first. Tracking is re-enabled, then
            // boot() is called again each time.
            Blueshift.setTrackingEnabled(context, true)
            blueshiftBootstrapper.boot()
        } else {
            Log.w(TAG, "Consent revoked — Blueshift tracking disabled (MVP gap D-C3).")
            // Only tracking is switched off. Nothing already done by the bootstrapper is undone,
            // and the bootstrapper is not told.
            Blueshift.setTrackingEnabled(context, false)
        }
    }

    private companion object {
        const val TAG = "BlueshiftConsentSink"
    }
}
