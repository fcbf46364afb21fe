package it.rcs.corriere.core.tracking.appsflyer

import android.util.Log
import it.rcs.corriere.core.common.consent.ConsentAwareSdkBootstrapper
import it.rcs.corriere.core.common.consent.ConsentManager
import it.rcs.corriere.core.common.consent.ConsentReadyStateHolder
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first

/**
 * Boots the AppsFlyer SDK.
 *
 * The SDK is always initialized and started in [boot]. When consent is already
 * resolved, consent is applied before `start()`. Otherwise the SDK is started
 * immediately with its default (unspecified) consent, and consent is applied
 * afterwards, once [ConsentReadyStateHolder.consentResolved] turns true, on
 * [mainDispatcher]. The wait for resolution has no cap.
 *
 * [awaitConsentOnce] claims the waiter with an AtomicBoolean CAS, so a repeated
 * [boot] launches no second waiter.
 *
 * Failures are logged and swallowed (fail-open).
 */
class AppsFlyerBootstrapper(
    private val appsFlyerService: AppsFlyerService,
    private val consentManager: ConsentManager,
    private val consentReadyStateHolder: ConsentReadyStateHolder,
    private val appScope: CoroutineScope,
    private val mainDispatcher: CoroutineDispatcher = Dispatchers.Main.immediate,
) : ConsentAwareSdkBootstrapper {

    /** CAS claim of the "post-start consent" waiter: at most one awaitConsentOnce per
     *  bootstrapper instance; a repeated boot() is a no-op for the waiter. */
    private val consentWaiterClaimed = AtomicBoolean(false)

    /**
     * May run more than once, for instance on each consent change; initialize and start are called
     * on every run.
     */
    override fun boot() {
        try {
            appsFlyerService.initialize()
            if (consentReadyStateHolder.consentResolved.value) {
                // Consent already resolved: consent first, THEN start.
                Log.d(DIAG_TAG, "Bootstrapper.boot — consent already resolved: setConsent then start")
                // Consent is set before start so the very first start already carries the resolved
                // consent.
                applyResolvedConsent()
                appsFlyerService.start()
            } else {
                // Start now, apply consent post-start once consent is resolved.
                // The waiter does NOT block or delay the start.
                Log.d(DIAG_TAG, "Bootstrapper.boot — consent unresolved: starting NOW (unspecified), consent to follow")
                // Start comes before the waiter, which only launches a coroutine, so boot returns
                // without waiting for consent.
                appsFlyerService.start()
                awaitConsentOnce()
            }
        } catch (err: Throwable) {
            Log.w(TAG, "AppsFlyer bootstrap failed (fail-open).", err)
        }
    }

    /** CAS claim: at most ONE "post-start consent" waiter is launched. On resolution,
     *  consent is applied on [mainDispatcher]. */
    private fun awaitConsentOnce() {
        // The flag is never reset, so even after the waiter finishes, later boots with unresolved
        // consent launch no new one.
        if (!consentWaiterClaimed.compareAndSet(false, true)) {
            Log.d(DIAG_TAG, "Bootstrapper.boot — consent waiter already pending (no-op)")
            return
        }
        Log.d(DIAG_TAG, "Bootstrapper.boot — consent waiter claimed: awaiting resolution (no cap)")
        appScope.launch {
            try {
                // Wait for the consent decision (no cap).
                consentReadyStateHolder.consentResolved.first { it }
                Log.d(DIAG_TAG, "Bootstrapper — consent resolved: applying setConsent post-start (on main)")
                withContext(mainDispatcher) { applyResolvedConsent() }
            } catch (err: Throwable) {
                Log.w(TAG, "AppsFlyer consent waiter failed (fail-open).", err)
            }
        }
    }

    /** Applies the AppsFlyer vendor consent, with the subject always declared in GDPR scope. */
    private fun applyResolvedConsent() {
        // The same vendor answer drives all three consent flags.
        val vendorConsent = consentManager.isVendorEnabled(VENDOR_ID)
        Log.d(DIAG_TAG, "Bootstrapper.applyConsent — vendorConsent=$vendorConsent (subjectToGdpr=$GDPR_SUBJECT)")
        appsFlyerService.setConsent(
            isSubjectToGdpr = GDPR_SUBJECT,
            hasConsentForDataUsage = vendorConsent,
            hasConsentForAdsPersonalization = vendorConsent,
            hasConsentForAdStorage = vendorConsent,
        )
    }

    private companion object {
        const val TAG = "AppsFlyerBootstrapper"
        const val DIAG_TAG = "TRACKING-DIAG"
        const val VENDOR_ID = "c:appsflyer-YrPdGF63"
        /**
         * Constant, so consent is always sent as GDPR-scoped.
         */
        const val GDPR_SUBJECT = true
    }
}
