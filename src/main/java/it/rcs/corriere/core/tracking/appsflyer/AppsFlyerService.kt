package it.rcs.corriere.core.tracking.appsflyer

import kotlinx.coroutines.flow.SharedFlow

/**
 * Thin facade over the AppsFlyer mobile SDK.
 *
 * GDPR flags are emitted via [setConsent] with the updated state.
 * OneLink handling is intentionally out of scope.
 */
interface AppsFlyerService {

    /** One-shot conversion-data events. */
    val events: SharedFlow<AppsFlyerEvent>

    /**
     * Initialise the SDK and attach the conversion-data listener. Idempotent.
     * No-op when the dev key is blank.
     */
    fun initialize()

    /**
     * Start SDK session tracking. Idempotent; no-op when degraded or not initialised.
     */
    fun start()

    /** Log a named event with its parameters to the SDK. No-op when degraded. */
    fun logEvent(name: String, params: Map<String, Any>)

    /** Push the current GDPR consent state to the SDK. */
    fun setConsent(
        isSubjectToGdpr: Boolean,
        hasConsentForDataUsage: Boolean,
        hasConsentForAdsPersonalization: Boolean,
        hasConsentForAdStorage: Boolean,
    )

    /**
     * Stop SDK data collection and tracking (data-subject erasure). Idempotent.
     */
    fun stop()

    /**
     * Restart the SDK session on app launch. No-op unless the SDK is currently started.
     */
    fun trackAppLaunch()

    /**
     * Set the customer user id on the SDK. No-op when degraded.
     */
    fun setCustomerUserId(userId: String?)

    /**
     * Forward a new push token to the AppsFlyer SDK for uninstall tracking. No-op when degraded.
     */
    fun updateUninstallToken(token: String)

    /**
     * Forward additional data attributes to AppsFlyer. No-op when degraded.
     */
    fun setAdditionalData(data: Map<String, String>)

    /** True once [start] has been successfully invoked (and not yet [stop]ped). */
    fun isStarted(): Boolean
}
