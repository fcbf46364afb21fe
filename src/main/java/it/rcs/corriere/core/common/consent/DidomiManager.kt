package it.rcs.corriere.core.common.consent

import android.app.Application
import android.util.Log

import androidx.fragment.app.FragmentActivity

import io.didomi.sdk.Didomi
import io.didomi.sdk.DidomiInitializeParameters
import io.didomi.sdk.events.EventListener
import io.didomi.sdk.events.NoticeClickAgreeEvent
import io.didomi.sdk.events.NoticeClickDisagreeEvent
import io.didomi.sdk.events.NoticeClickMoreInfoEvent
import io.didomi.sdk.events.PreferencesClickAgreeToAllEvent
import io.didomi.sdk.events.PreferencesClickDisagreeToAllEvent
import io.didomi.sdk.events.PreferencesClickSaveChoicesEvent

import it.rcs.corriere.core.common.logging.redactCredential
import it.rcs.corriere.core.domain.tracking.cmp.CmpTracking
import it.rcs.corriere.core.domain.tracking.model.PageViewKind
import it.rcs.corriere.core.domain.tracking.model.TrackingEvent
import it.rcs.corriere.core.domain.tracking.usecase.TrackEventUseCase

import kotlin.coroutines.resume

import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

import org.koin.core.component.KoinComponent

/**
 * Wrapper around the Didomi Android SDK (Didomi.getInstance() singleton).
 *
 * Responsibilities:
 *  - Initialise the SDK via Didomi.initialize().
 *  - Show the consent banner (notice) as part of onboarding.
 *  - Show the privacy preferences sheet on demand.
 *  - Expose helpers to check consent status and query vendor / purpose consents.
 *  - Dispatch consent changes to the registered [ThirdPartyConsentSink]s and
 *    [AdvertisingConsentSink]s.
 *
 * Vendor IDs (Didomi project):
 *   RCS Recommendation — c:rcsrecomm-PrEaHd4i
 *   Urban Airship      — c:airship-CF8wgMbL
 *   AppsFlyer          — c:appsflyer-YrPdGF63
 *   Salesforce         — 506
 *   LiveRamp           — 97
 *   Welredor          — 360
 *
 * Purpose keys:
 *   cookies                            — device storage / data access
 *   select_basic_ads                   — basic advertising selection (gates the advertising consent hand-off)
 *   measure_content_performance        — audience measurement (gates navigation tracking)
 */
open class DidomiManager(
    private val config: DidomiConfig,
    private val consentReadyStateHolder: ConsentReadyStateHolder
) : ConsentManager, KoinComponent {

    /**
     * Each field holds at most one registered listener. It is replaced on every show call and
     * cleared when that listener finishes.
     */
    private var consentListener: EventListener? = null
    private var preferencesListener: EventListener? = null

    /**
     * Initialise the Didomi SDK with [DidomiConfig.apiKey] and [DidomiConfig.noticeId].
     */
    fun init(application: Application) {
        // An init failure is logged and swallowed. In that case onReady never fires, so the ready
        // state is not resolved from here, and shouldCollectConsentWhenReady gives up after
        // SDK_READY_TIMEOUT_MS.
        try {
            val parameters = DidomiInitializeParameters(
                apiKey = config.apiKey,
                noticeId = config.noticeId
            )
            Didomi.getInstance().initialize(application, parameters)

            // Runs once the SDK is ready. It pushes the stored consent state to every sink before
            // any banner is shown. Consent is marked resolved here only when no banner will be
            // needed. Otherwise the listener built in showConsentNotice marks it.
            Didomi.getInstance().onReady {
                val shouldCollect = Didomi.getInstance().shouldUserStatusBeCollected()
                Log.d(
                    TAG,
                    "Didomi SDK ready — shouldUserStatusBeCollected=$shouldCollect"
                )
                // Dispatch the initial per-vendor consent state.
                val consentGranted = isVendorEnabled(VENDOR_ID_RCS_RECOMMENDATION)
                syncRcsRecommendationConsent(consentGranted)
                syncThirdPartyConsent(isVendorEnabled(VENDOR_ID_URBAN_AIRSHIP))
                syncAdvertisingConsent()

                // No consent collection required ⇒ the banner will not appear; mark resolved.
                // Otherwise the banner listeners take care of marking.
                if (!shouldCollect) {
                    consentReadyStateHolder.markResolved()
                }
            }
        } catch (exception: Exception) {
            Log.e(TAG, "Error while initialising the Didomi SDK", exception)
        }
    }

    // ── ConsentManager interface ──────────────────────────────────────────────

    override fun shouldCollectConsent(): Boolean {
        // Does not wait for the SDK. Before it is ready this answers false, the same as "nothing
        // to collect".
        return if (Didomi.getInstance().isReady) {
            Didomi.getInstance().shouldUserStatusBeCollected()
        } else {
            false
        }
    }

    override suspend fun shouldCollectConsentWhenReady(): Boolean {
        // A timeout makes withTimeoutOrNull return null, and the run block below turns that into
        // false. The isActive check skips resuming after the timeout has already cancelled the
        // wait, since onReady can still fire later.
        return withTimeoutOrNull(SDK_READY_TIMEOUT_MS) {
            suspendCancellableCoroutine { continuation ->
                Didomi.getInstance().onReady {
                    if (continuation.isActive) {
                        continuation.resume(Didomi.getInstance().shouldUserStatusBeCollected())
                    }
                }
            }
        } ?: run {
            Log.w(
                TAG,
                "Didomi SDK did not become ready within ${SDK_READY_TIMEOUT_MS}ms — skipping consent check"
            )
            // SDK never resolved — assume no consent is needed so the caller can continue
            // instead of blocking forever.
            false
        }
    }

    override fun showConsentNotice(
        activity: FragmentActivity,
        onConsentCompleted: () -> Unit
    ) {
        Didomi.getInstance().onReady {
            // Drops any listener left from an earlier call. Without this, repeated calls would
            // stack listeners, and one click would run onConsentCompleted more than once.
            removeConsentListener()

            consentListener = buildConsentEventListener {
                // The state is resolved before the caller's callback, so code run from
                // onConsentCompleted already sees consent as resolved.
                consentReadyStateHolder.markResolved()
                onConsentCompleted()
            }
            consentListener?.let { Didomi.getInstance().addEventListener(it) }

            trackCmp(
                TrackingEvent.TrackingPage(
                    pageName = CmpTracking.onboardingPrivacyPage(),
                    extras = mapOf("cor.subsection" to "onboarding"),
                    kind = PageViewKind.OVERLAY
                )
            )

            // The listener is registered before the UI is set up, so the first click on the banner
            // is already observed.
            Didomi.getInstance().setupUI(activity)
        }
    }

    override fun showPrivacyPreferences(
        activity: FragmentActivity,
        onPreferencesClosed: () -> Unit
    ) {
        Didomi.getInstance().onReady {
            removePreferencesListener()

            preferencesListener = buildPreferencesEventListener {
                consentReadyStateHolder.markResolved()
                onPreferencesClosed()
            }
            preferencesListener?.let { Didomi.getInstance().addEventListener(it) }

            trackCmp(
                TrackingEvent.TrackingPage(
                    pageName = CmpTracking.preferenceCmpPage(),
                    extras = mapOf("cor.subsection" to "privacy"),
                    kind = PageViewKind.OVERLAY
                )
            )

            // A failure here is only logged. The preferences listener stays registered, and
            // onPreferencesClosed is not called.
            runCatching { Didomi.getInstance().showPreferences(activity) }
                .onFailure { error ->
                    Log.w(TAG, "Failed to show Didomi privacy preferences", error)
                }
        }
    }

    override fun checkUserConsent(): Boolean {
        return if (Didomi.getInstance().isReady) {
            // Compares counts, not ids. For example, 5 required purposes and 5 enabled gives true,
            // while 4 enabled gives false. The requiredSize > 0 guard makes an empty required list
            // count as no consent.
            val userConsent = Didomi.getInstance().userStatus.purposes.consent.enabled.size
            val requiredSize = Didomi.getInstance().requiredPurposeIds.size
            requiredSize > 0 && userConsent == requiredSize
        } else {
            false
        }
    }

    override fun isVendorEnabled(vendorId: String): Boolean {
        return if (Didomi.getInstance().isReady) {
            // Reads the global vendor set, while isPurposeAllowed reads the consent-only purpose
            // set.
            Didomi.getInstance().userStatus.vendors.global.enabled.contains(vendorId)
        } else {
            false
        }
    }

    override fun getDidomiJavaScriptForWebView(): String {
        return if (Didomi.getInstance().isReady) {
            // Before the SDK is ready, callers get an empty script rather than an exception.
            Didomi.getInstance().getJavaScriptForWebView()
        } else {
            Log.w(TAG, "getDidomiJavaScriptForWebView called before SDK is ready")
            ""
        }
    }

    // ── Private helpers ───────────────────────────────────────────────────────

    private fun buildConsentEventListener(onConsentCompleted: () -> Unit) =
        object : EventListener {
            // Agree and disagree dispatch fixed values instead of re-reading vendor status.
            // Advertising consent is always read back from the SDK. All sinks are updated before
            // the listener is removed and the caller is told.
            override fun noticeClickAgree(event: NoticeClickAgreeEvent) {
                super.noticeClickAgree(event)
                syncRcsRecommendationConsent(hasConsent = true)
                syncThirdPartyConsent(hasConsent = true)
                syncAdvertisingConsent()
                trackCmpBannerAction("accetta")
                removeConsentListener()
                onConsentCompleted()
            }

            override fun noticeClickDisagree(event: NoticeClickDisagreeEvent) {
                super.noticeClickDisagree(event)
                syncRcsRecommendationConsent(hasConsent = false)
                syncThirdPartyConsent(hasConsent = false)
                syncAdvertisingConsent()
                trackCmpBannerAction("rifiuta")
                removeConsentListener()
                onConsentCompleted()
            }

            // Moving to preferences neither removes the listener nor completes the flow. The
            // preferences events below, handled by this same listener, finish the onboarding.
            override fun noticeClickMoreInfo(event: NoticeClickMoreInfoEvent) {
                super.noticeClickMoreInfo(event)
                trackCmpBannerAction("preferenze")
                // Log the transition into the preferences view as its own page view.
                trackCmp(
                    TrackingEvent.TrackingPage(
                        pageName = CmpTracking.preferenceCmpPage(),
                        extras = mapOf("cor.subsection" to "onboarding"),
                        kind = PageViewKind.OVERLAY
                    )
                )
            }

            override fun preferencesClickAgreeToAll(event: PreferencesClickAgreeToAllEvent) {
                super.preferencesClickAgreeToAll(event)
                syncRcsRecommendationConsent(hasConsent = true)
                syncThirdPartyConsent(hasConsent = true)
                syncAdvertisingConsent()
                trackCmpBannerAction("accetta")
                removeConsentListener()
                onConsentCompleted()
            }

            override fun preferencesClickDisagreeToAll(event: PreferencesClickDisagreeToAllEvent) {
                super.preferencesClickDisagreeToAll(event)
                syncRcsRecommendationConsent(hasConsent = false)
                syncThirdPartyConsent(hasConsent = false)
                syncAdvertisingConsent()
                trackCmpBannerAction("rifiuta")
                removeConsentListener()
                onConsentCompleted()
            }

            // Saved choices can be mixed, so each vendor's state is read back from the SDK instead
            // of being assumed.
            override fun preferencesClickSaveChoices(event: PreferencesClickSaveChoicesEvent) {
                super.preferencesClickSaveChoices(event)
                val consentGranted = isVendorEnabled(VENDOR_ID_RCS_RECOMMENDATION)
                syncRcsRecommendationConsent(consentGranted)
                syncThirdPartyConsent(isVendorEnabled(VENDOR_ID_URBAN_AIRSHIP))
                syncAdvertisingConsent()
                trackCmpSaveChoices()
                removeConsentListener()
                onConsentCompleted()
            }
        }

    private fun buildPreferencesEventListener(onPreferencesClosed: () -> Unit) =
        object : EventListener {
            // Only preferences events are handled here, because this listener is used for the
            // preferences sheet alone.
            override fun preferencesClickAgreeToAll(event: PreferencesClickAgreeToAllEvent) {
                super.preferencesClickAgreeToAll(event)
                syncRcsRecommendationConsent(hasConsent = true)
                syncThirdPartyConsent(hasConsent = true)
                syncAdvertisingConsent()
                trackCmpBannerAction("accetta")
                removePreferencesListener()
                onPreferencesClosed()
            }

            override fun preferencesClickDisagreeToAll(event: PreferencesClickDisagreeToAllEvent) {
                super.preferencesClickDisagreeToAll(event)
                syncRcsRecommendationConsent(hasConsent = false)
                syncThirdPartyConsent(hasConsent = false)
                syncAdvertisingConsent()
                trackCmpBannerAction("rifiuta")
                removePreferencesListener()
                onPreferencesClosed()
            }

            override fun preferencesClickSaveChoices(event: PreferencesClickSaveChoicesEvent) {
                super.preferencesClickSaveChoices(event)
                val consentGranted = isVendorEnabled(VENDOR_ID_RCS_RECOMMENDATION)
                syncRcsRecommendationConsent(consentGranted)
                syncThirdPartyConsent(isVendorEnabled(VENDOR_ID_URBAN_AIRSHIP))
                syncAdvertisingConsent()
                trackCmpSaveChoices()
                removePreferencesListener()
                onPreferencesClosed()
            }
        }

    /**
     * Coarse CMP banner/preferences interaction: records which button the user pressed
     * (accetta / rifiuta / preferenze) under `action.cmp_privacy_banner`.
     */
    private fun trackCmpBannerAction(choice: String) {
        trackCmp(
            TrackingEvent.TrackingAction.Custom(
                name = CmpTracking.bannerAction(choice),
                params = mapOf("action.cmp_privacy_banner" to choice)
            )
        )
    }

    /**
     * Save-preferences interaction. Reads the global purpose state so the key reflects what
     * the user saved: `salva_accetta` (none disabled), `salva_rifiuta` (none enabled), or
     * `salva` (mixed).
     */
    private fun trackCmpSaveChoices() {
        // Reading the user status can throw. In that case no save event is tracked.
        runCatching { Didomi.getInstance().userStatus.purposes.global }
            .onSuccess { global ->
                val (key, choice) = when {
                    // The disabled set is checked first, so when there are no purposes at all the
                    // key is salva_accetta.
                    global.disabled.isEmpty() ->
                        "cmp_preferenze_salva_accetta" to "salva_accetta"
                    global.enabled.isEmpty() ->
                        "cmp_preferenze_salva_rifiuta" to "salva_rifiuta"
                    else -> "cmp_preferenze_salva" to "salva"
                }
                trackCmp(
                    TrackingEvent.TrackingAction.Custom(
                        name = CmpTracking.savePreferencesAction(key),
                        params = mapOf("action.cmp_privacy_banner" to choice)
                    )
                )
            }
            .onFailure { error ->
                Log.w(TAG, "CMP save-choices: reading Didomi purpose status failed", error)
            }
    }

    /**
     * Dispatches a CMP tracking event through [TrackEventUseCase]. The Koin lookup is guarded so
     * a missing tracking module can't crash the CMP flow.
     */
    private fun trackCmp(event: TrackingEvent) {
        // The use case is resolved from the root scope on every call. A missing binding is logged,
        // and the consent flow is not interrupted.
        runCatching { getKoin().get<TrackEventUseCase>().invoke(event) }
            .onFailure { error ->
                Log.w(TAG, "CMP tracking dispatch failed", error)
            }
    }

    /**
     * Records the RCS Recommendation vendor consent state (currently only logged).
     */
    private fun syncRcsRecommendationConsent(hasConsent: Boolean) {
        Log.d(TAG, "RCS Recommendation consent → $hasConsent")
    }

    /**
     * Dispatch third-party vendor consent state to every registered [ThirdPartyConsentSink].
     * A sink that throws is logged and does not stop the others.
     */
    internal fun syncThirdPartyConsent(hasConsent: Boolean) {
        Log.d(TAG, "Third-party consent → $hasConsent")
        // Sinks are looked up on each dispatch, so sinks registered after init still get later
        // changes. With no sinks, only the log line runs.
        val sinks = getKoin().getAll<ThirdPartyConsentSink>()
        Log.d(TAG, "Dispatching consent change to ${sinks.size} ThirdPartyConsentSink(s)")
        for (sink in sinks) {
            // Each sink is isolated, so one failing sink does not stop the rest from being
            // updated.
            try {
                sink.onConsentChanged(hasConsent)
            } catch (error: Exception) {
                Log.e(TAG, "ThirdPartyConsentSink threw on onConsentChanged($hasConsent)", error)
            }
        }
    }

    /**
     * Dispatch advertising consent state to every registered [AdvertisingConsentSink]. Computes the
     * ad-targeting consent flag from [isPurposeAllowed] against [PURPOSE_SELECT_BASIC_ADS] and
     * passes the current TCF consent string from `Didomi.getInstance().userStatus.consentString`.
     */
    internal fun syncAdvertisingConsent() {
        // False before the SDK is ready, so sinks get "no consent" at that point. The consent
        // string may be null.
        val hasConsent = isPurposeAllowed(PURPOSE_SELECT_BASIC_ADS)
        val tcString = currentTcfConsentString()
        // The consent string is redacted before logging.
        Log.d(TAG, "Advertising consent → hasConsent=$hasConsent, tcString=${redactCredential(tcString)}")
        val sinks = getKoin().getAll<AdvertisingConsentSink>()
        Log.d(TAG, "Dispatching advertising consent change to ${sinks.size} AdvertisingConsentSink(s)")
        for (sink in sinks) {
            runCatching { sink.onAdvertisingConsentChanged(hasConsent, tcString) }
                .onFailure { error ->
                    Log.w(TAG, "AdvertisingConsentSink dispatch failed", error)
                }
        }
    }

    /**
     * Current TCF consent string from Didomi, or `null` when the SDK returns none or the call fails.
     */
    internal open fun currentTcfConsentString(): String? {
        // Any exception is turned into null, so callers never see a throw from here.
        return runCatching { Didomi.getInstance().userStatus.consentString }
            .onFailure { error ->
                Log.w(TAG, "Didomi.userStatus.consentString threw — falling back to null", error)
            }
            .getOrNull()
    }

    /**
     * Returns whether the user has consented to the given Didomi purpose.
     *
     * Returns `false` if the SDK is not ready or the lookup fails.
     */
    open fun isPurposeAllowed(purposeId: String): Boolean {
        // Returns early so userStatus is never read before the SDK is ready.
        if (!Didomi.getInstance().isReady) return false
        return runCatching {
            Didomi.getInstance().userStatus.purposes.consent.enabled.contains(purposeId)
        }.onFailure { error ->
            Log.w(TAG, "Didomi.isPurposeAllowed($purposeId) threw — falling back to false", error)
        }.getOrDefault(false)
    }

    /**
     * Returns true iff the user has consented to the audience measurement purpose that gates
     * navigation tracking.
     */
    override fun isNavigationTrackingAllowed(): Boolean = isPurposeAllowed(PURPOSE_MEASURE_AUDIENCE)

    /**
     * Clearing the field makes a second call a no-op. This matters because the listener removes
     * itself and showConsentNotice removes it again.
     */
    private fun removeConsentListener() {
        consentListener?.let { Didomi.getInstance().removeEventListener(it) }
        consentListener = null
    }

    private fun removePreferencesListener() {
        preferencesListener?.let { Didomi.getInstance().removeEventListener(it) }
        preferencesListener = null
    }

    companion object {
        private const val TAG = "DidomiManager"

        // Timeout used by [shouldCollectConsentWhenReady] so an absent SDK never blocks the caller forever.
        private const val SDK_READY_TIMEOUT_MS = 10_000L

        const val PUSH_NEED_CHECK_VENDORS = false

        // Vendor IDs
        const val VENDOR_ID_RCS_RECOMMENDATION = "c:rcsrecomm-PrEaHd4i"
        const val VENDOR_ID_URBAN_AIRSHIP = "c:airship-CF8wgMbL"
        const val VENDOR_ID_APPSFLYER = "c:appsflyer-YrPdGF63"
        const val VENDOR_ID_SALESFORCE = "506"
        const val VENDOR_ID_LIVERAMP = "97"
        const val VENDOR_ID_WELREDOR = "360"

        // Purpose IDs (Didomi project).
        const val PURPOSE_STORE_ACCESS_DEVICE_INFO = "cookies"
        /**
         * Purpose whose consent decides the flag passed to AdvertisingConsentSink.
         */
        const val PURPOSE_SELECT_BASIC_ADS = "select_basic_ads"
        /**
         * Purpose checked by isNavigationTrackingAllowed.
         */
        const val PURPOSE_MEASURE_AUDIENCE = "measure_content_performance"
    }
}
