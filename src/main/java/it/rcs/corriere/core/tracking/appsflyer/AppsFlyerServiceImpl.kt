/*
 * Wraps the AppsFlyer SDK behind the service interface and checks for a non-blank dev key first,
 * so a blank key turns most calls into log-and-return. Two atomic flags set the order of calls:
 * initialize must set `initialized` before start can set `started`, and stop and trackAppLaunch
 * only act while `started` is true. The SDK's conversion callbacks become events in a replaying
 * shared flow that callers collect through `events`. Diagnostic logs show only short prefixes of
 * the dev key, the user id and the push token.
 */
package it.rcs.corriere.core.tracking.appsflyer

import android.content.Context
import android.util.Log
import com.appsflyer.AppsFlyerConsent
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

private const val TAG = "AppsFlyerService"

private const val DIAG_TAG = "TRACKING-DIAG"

/**
 * Leading characters of the dev key and customer user id kept in diagnostic logs, e.g. a key
 * "abcdefgh" logs as "abcd***".
 */
private const val DIAG_ID_PREFIX_LEN = 4

/**
 * Leading characters of the push token kept in diagnostic logs before "***".
 */
private const val DIAG_TOKEN_PREFIX_LEN = 8

/**
 * Production implementation of the AppsFlyer adapter.
 *
 * Wraps the AppsFlyer mobile SDK lifecycle:
 *  - [initialize] — sets debug-log and attaches the conversion listener (OneLink out of scope).
 *  - [start]      — calls `appsFlyer.start(context)` for session tracking. Idempotent (`started` atomic flag).
 *  - [logEvent]   — forwards named events to the SDK.
 *  - [stop]       — calls `appsFlyer.stop(true, context)` (data-subject erasure).
 *  - [setConsent] — pushes GDPR consent signals via `AppsFlyerLib.setConsentData(...)`.
 *
 * Degraded mode: when [AppsFlyerConfig.devKey] is blank, the SDK is never initialised and
 * most entry points only log and return.
 */
class AppsFlyerServiceImpl(
    private val context: Context,
    private val config: AppsFlyerConfig,
    // Defaults to the SDK singleton.
    private val appsFlyerLib: AppsFlyerLib = AppsFlyerLib.getInstance(),
) : AppsFlyerService {

    /**
     * Set by the first non-degraded initialize and never reset, so SDK init runs at most once per
     * instance, even after stop.
     */
    private val initialized = AtomicBoolean(false)
    /**
     * Becomes true in start and false in stop, both through compareAndSet, so repeated or
     * concurrent calls reach the SDK once per transition.
     */
    private val started = AtomicBoolean(false)
    /**
     * With replay = 1, a collector that subscribes after the conversion callback still gets the
     * latest event. Without subscribers, tryEmit always succeeds and keeps only the newest event.
     * With slow subscribers, up to 1 + 8 events are buffered before tryEmit returns false and the
     * event is lost.
     */
    private val _events = MutableSharedFlow<AppsFlyerEvent>(replay = 1, extraBufferCapacity = EVENTS_BUFFER_CAPACITY)
    override val events: SharedFlow<AppsFlyerEvent> = _events.asSharedFlow()

    override fun isStarted(): Boolean = started.get()

    /**
     * Re-read from config on every access, so whitespace-only keys count as blank as well.
     */
    private val isDegraded: Boolean get() = config.devKey.isBlank()

    /**
     * The degraded check comes before compareAndSet, so a degraded call leaves `initialized`
     * false.
     */
    override fun initialize() {
        if (isDegraded) {
            Log.e(TAG, "AppsFlyer dev key missing — adapter degraded, SDK never initialised.")
            return
        }
        if (!initialized.compareAndSet(false, true)) {
            Log.d(TAG, "initialize() skipped: already initialised.")
            return
        }
        // Surfaces SDK internal logs when enabled in the config.
        appsFlyerLib.setDebugLog(config.isDebugLoggingEnabled)
        // Session tracking itself begins only in `start`.
        appsFlyerLib.init(config.devKey, conversionListener(), context)
        Log.i(TAG, "AppsFlyer SDK initialised.")
        Log.d(DIAG_TAG, "AppsFlyer.init devKeyPrefix=${config.devKey.take(DIAG_ID_PREFIX_LEN)}*** debugLog=${config.isDebugLoggingEnabled}")
    }

    /**
     * Needs a prior non-degraded initialize, otherwise it only logs. Once stop has cleared
     * `started`, it can run again.
     */
    override fun start() {
        if (isDegraded) {
            Log.d(TAG, "start() skipped: degraded mode (blank dev key).")
            return
        }
        if (!initialized.get()) {
            Log.w(TAG, "start() skipped: initialize() not invoked yet.")
            return
        }
        if (!started.compareAndSet(false, true)) {
            Log.d(TAG, "start() skipped: already started.")
            return
        }
        // Stop without clearing data, then start again, so the SDK session is attached afresh.
        appsFlyerLib.stop(false, context)
        appsFlyerLib.start(context)
        Log.i(TAG, "AppsFlyer SDK started.")
        Log.d(DIAG_TAG, "AppsFlyer.start — SDK session tracking active")
    }

    /**
     * Checks neither `initialized` nor `started`, so consent can be pushed before the SDK is
     * initialised or started.
     */
    override fun setConsent(
        isSubjectToGdpr: Boolean,
        hasConsentForDataUsage: Boolean,
        hasConsentForAdsPersonalization: Boolean,
        hasConsentForAdStorage: Boolean,
    ) {
        if (isDegraded) {
            Log.d(TAG, "setConsent() skipped: degraded mode (blank dev key).")
            return
        }
        // The served SDK (6.13) builds consent with these factories; its consent has no ad-storage flag.
        val consent = if (isSubjectToGdpr) {
            AppsFlyerConsent.forGDPRUser(hasConsentForDataUsage, hasConsentForAdsPersonalization)
        } else {
            AppsFlyerConsent.forNonGDPRUser()
        }
        // The ad-storage flag reaches only this log line.
        Log.d(
            DIAG_TAG,
            "AppsFlyer.setConsent(" +
                "subjectToGdpr=$isSubjectToGdpr, " +
                "dataUsage=$hasConsentForDataUsage, " +
                "adsPersonalization=$hasConsentForAdsPersonalization, " +
                "adStorage=$hasConsentForAdStorage)",
        )
        appsFlyerLib.setConsentData(consent)
    }

    override fun stop() {
        // Needs no degraded check: `started` can only be true after a non-degraded start. A second
        // stop is a logged no-op.
        if (!started.compareAndSet(true, false)) {
            Log.d(TAG, "stop() skipped: not started.")
            return
        }
        appsFlyerLib.stop(true, context)
        Log.w(TAG, "AppsFlyer SDK stopped (data-subject erasure — no longer wired to consent revoke).")
    }

    /**
     * Unlike start, this calls the SDK's start directly, with no stop(false) first, and it needs
     * `started` to be true already.
     */
    override fun trackAppLaunch() {
        if (!started.get()) {
            Log.d(TAG, "trackAppLaunch() dropped: SDK not started.")
            Log.d(DIAG_TAG, "AppsFlyer.trackAppLaunch DROPPED (SDK not started)")
            return
        }
        Log.d(DIAG_TAG, "AppsFlyer.trackAppLaunch → SDK start (session)")
        appsFlyerLib.start(context)
    }

    /**
     * Forwards to the SDK without checking whether initialize or start has run.
     */
    override fun logEvent(name: String, params: Map<String, Any>) {
        if (isDegraded) {
            Log.d(TAG, "logEvent($name) skipped: degraded mode (blank dev key).")
            return
        }
        Log.d(DIAG_TAG, "AppsFlyer.logEvent → SDK $name params=$params")
        appsFlyerLib.logEvent(context, name, params)
    }

    override fun setCustomerUserId(userId: String?) {
        if (isDegraded) {
            Log.d(TAG, "setCustomerUserId() skipped: degraded mode.")
            return
        }
        // E.g. "user12345" logs as "user***". A null id logs as "null", with no suffix.
        Log.d(DIAG_TAG, "AppsFlyer.setCustomerUserId(${userId?.take(DIAG_ID_PREFIX_LEN)}${if (userId != null) "***" else ""})")
        appsFlyerLib.setCustomerUserId(userId)
    }

    override fun updateUninstallToken(token: String) {
        if (isDegraded) {
            Log.d(TAG, "updateUninstallToken() skipped: degraded mode (blank dev key).")
            return
        }
        Log.d(DIAG_TAG, "AppsFlyer.updateUninstallToken tokenPrefix=${token.take(DIAG_TOKEN_PREFIX_LEN)}***")
        appsFlyerLib.updateServerUninstallToken(context, token)
    }

    override fun setAdditionalData(data: Map<String, String>) {
        if (isDegraded) {
            Log.d(TAG, "setAdditionalData() skipped: degraded mode.")
            return
        }
        Log.d(DIAG_TAG, "AppsFlyer.setAdditionalData keys=${data.keys}")
        // The map is copied into the HashMap<String, Any> that the SDK setter takes, so later
        // changes to the caller's map are not seen.
        appsFlyerLib.setAdditionalData(HashMap<String, Any>(data))
    }

    /**
     * A new listener is built on each call. Only initialize calls this, once per instance.
     */
    private fun conversionListener(): AppsFlyerConversionListener = object : AppsFlyerConversionListener {
        override fun onConversionDataSuccess(data: MutableMap<String, Any>?) {
            // A null map becomes empty. Each value is turned into its string, and null values stay
            // null.
            val safe = data.orEmpty().mapValues { it.value?.toString() }
            // Case-insensitive match: "organic" gives true, "Non-organic" gives false, and a
            // missing key gives null, which compares as false.
            val isOrganic = safe[KEY_AF_STATUS].equals(AF_STATUS_ORGANIC, ignoreCase = true)
            Log.d(DIAG_TAG, "AppsFlyer.conversionData isOrganic=$isOrganic data=$safe")
            // The SDK callback is not a coroutine, so it uses non-suspending tryEmit, which can
            // drop the event when the buffer is full.
            _events.tryEmit(AppsFlyerEvent.ConversionDataReceived(isOrganic = isOrganic, data = safe))
        }

        override fun onConversionDataFail(reason: String?) {
            Log.w(TAG, "Conversion data retrieval failed: $reason")
            // A null reason is passed through unchanged into the event.
            _events.tryEmit(AppsFlyerEvent.ConversionDataFailed(reason))
        }

        // OneLink is out of scope.
        override fun onAppOpenAttribution(data: MutableMap<String, String>?) {
            Log.d(TAG, "onAppOpenAttribution ignored (OneLink out of scope).")
        }

        override fun onAttributionFailure(reason: String?) {
            Log.d(TAG, "onAttributionFailure ignored (OneLink out of scope): $reason")
        }
    }

    private companion object {
        const val KEY_AF_STATUS = "af_status"
        const val AF_STATUS_ORGANIC = "Organic"
        // Extra buffer so non-suspending tryEmit from SDK callbacks has room for events.
        const val EVENTS_BUFFER_CAPACITY = 8
    }
}
