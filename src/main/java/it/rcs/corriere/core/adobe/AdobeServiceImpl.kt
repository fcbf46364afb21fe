/*
 * Wraps the Adobe Experience Platform Mobile SDK behind AdobeService, with configuredState as the
 * gate. configure() flips that flag once, and each tracking, lifecycle, ID and URL call checks it
 * before touching the SDK, logging instead of throwing. configure() must run first, and
 * lifecycleStart and lifecyclePause alternate through their own flag. awaitExperienceCloudId
 * caches the resolved ECID, which backs experienceCloudId and shortens the URL-decoration wait
 * from 2.5s to 1s. Diagnostic logs mask customer ID values.
 */
package it.rcs.corriere.core.adobe

import java.util.concurrent.atomic.AtomicBoolean
import android.app.Application
import android.util.Log
import com.adobe.marketing.mobile.AdobeCallback
import com.adobe.marketing.mobile.Analytics
import com.adobe.marketing.mobile.Edge
import com.adobe.marketing.mobile.ExperienceEvent
import com.adobe.marketing.mobile.Identity
import com.adobe.marketing.mobile.Lifecycle
import com.adobe.marketing.mobile.LoggingMode
import com.adobe.marketing.mobile.MobileCore
import com.adobe.marketing.mobile.Signal
import com.adobe.marketing.mobile.edge.identity.Identity as AEPIdentity
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

private const val TAG = "AdobeService"
private const val DIAG_TAG = "TRACKING-DIAG"
/**
 * URL-variable waits are 1s once an ECID is cached and 2.5s before any has been resolved; on
 * timeout the URL is delivered undecorated.
 */
private const val URL_VARIABLES_TIMEOUT_MS = 1_000L
private const val URL_VARIABLES_COLD_START_TIMEOUT_MS = 2_500L
private const val QUERY_START = "?"
private const val QUERY_APPEND = "&"
private const val REDACTED = "***"
private const val DIAG_PII_PREFIX = 4
/**
 * Matched exactly and case-sensitively against tracking keys in diagData; values under other keys
 * are logged in full.
 */
internal val DIAG_PII_KEYS = setOf("customer.id", "customer.idforanalytics")

/** Invokes [callback] with [value] at most once per [guard]. */
internal inline fun invokeOnce(guard: AtomicBoolean, callback: (String) -> Unit, value: () -> String) {
    // Only the first caller flips the guard, and value() is evaluated only then, so later calls
    // neither compute nor deliver anything.
    if (guard.compareAndSet(false, true)) callback(value())
}

/**
 * [AdobeService] backed by the Adobe Experience Platform Mobile SDK.
 *
 * Every SDK call is fail-open: an SDK error or a not-configured state turns into a
 * logged no-op instead of an exception.
 *
 * **Degraded config.** When [AdobeConfig.environmentFileId] is blank the SDK is never
 * configured — [configure] logs an error and [configured] stays `false`, and every later
 * call no-ops.
 */
class AdobeServiceImpl(
    private val application: Application,
    private val config: AdobeConfig,
) : AdobeService {

    /**
     * Read by every public call before it reaches the SDK; set in configure(), and reset there
     * only if registration throws.
     */
    private val configuredState = MutableStateFlow(false)
    override val configured: StateFlow<Boolean> = configuredState.asStateFlow()

    /** Lifecycle guard: set by [lifecycleStart], cleared by [lifecyclePause]. */
    private val lifecycleStarted = AtomicBoolean(false)

    /** Last resolved ECID; when present, URL decoration waits for a shorter time. */
    @Volatile
    private var cachedEcid: String? = null

    /** Scope on which decorated URLs are delivered (main thread). */
    private val urlDecorationScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /**
     * Returns only the cached value, which stays null until awaitExperienceCloudId has resolved
     * one.
     */
    override val experienceCloudId: String?
        get() = cachedEcid

    /**
     * Whitespace-only ids count as missing too.
     */
    private val isDegraded: Boolean
        get() = config.environmentFileId.isBlank()

    override fun configure() {
        if (isDegraded) {
            Log.e(TAG, "Adobe environment file id missing — SDK never configured (degraded).")
            return
        }
        // compareAndSet makes repeated or concurrent calls configure at most once. The flag turns
        // true here, before registerExtensions runs and before its completion lambda calls
        // configureWithAppID.
        if (!configuredState.compareAndSet(false, true)) {
            Log.d(TAG, "configure() skipped: already configured.")
            return
        }
        try {
            // Extension set: Lifecycle + Identity + Analytics + Edge + Signal + edge.identity.
            MobileCore.setApplication(application)
            if (config.isDebugLoggingEnabled) {
                MobileCore.setLogLevel(LoggingMode.DEBUG)
            }
            // All extensions are registered together; the SDK runs the trailing lambda once
            // registration finishes, which is when the app id is applied.
            MobileCore.registerExtensions(
                listOf(
                    Identity.EXTENSION,
                    Lifecycle.EXTENSION,
                    Signal.EXTENSION,
                    Analytics.EXTENSION,
                    Edge.EXTENSION,
                    AEPIdentity.EXTENSION,
                ),
                {
                    MobileCore.configureWithAppID(config.environmentFileId)
                    Log.i(TAG, "Adobe AEP SDK configured.")
                },
            )
        } catch (throwable: Throwable) {
            // Roll back so a later retry can attempt configuration.
            configuredState.value = false
            Log.w(TAG, "Adobe configure() failed (fail-open).", throwable)
        }
    }

    override fun lifecycleStart() {
        if (!configuredState.value) {
            Log.d(TAG, "lifecycleStart() skipped: SDK not configured.")
            return
        }
        // Repeated starts without a pause in between reach the SDK only once.
        if (!lifecycleStarted.compareAndSet(false, true)) {
            Log.d(TAG, "lifecycleStart() skipped: lifecycle already started.")
            return
        }
        ifConfigured("lifecycleStart") {
            MobileCore.lifecycleStart(null)
        }
    }

    override fun lifecyclePause() {
        // Reset the guard so a fresh lifecycleStart() can re-arm after this pause.
        if (!lifecycleStarted.compareAndSet(true, false)) {
            Log.d(TAG, "lifecyclePause() skipped: lifecycle not started.")
            return
        }
        // The guard is already cleared here, so a failing SDK pause still lets the next start
        // through.
        ifConfigured("lifecyclePause") {
            MobileCore.lifecyclePause()
        }
    }

    override suspend fun awaitExperienceCloudId(timeoutMs: Long): String? {
        if (!configuredState.value) {
            Log.w(TAG, "awaitExperienceCloudId() skipped: SDK not configured.")
            return null
        }
        // The SDK answers through a callback. This deferred bridges that callback into the suspend
        // call, and an SDK exception completes it with null right away.
        val result = CompletableDeferred<String?>()
        try {
            AEPIdentity.getExperienceCloudId(
                AdobeCallback { ecid -> result.complete(ecid) },
            )
        } catch (throwable: Throwable) {
            Log.w(TAG, "getExperienceCloudId() threw (fail-open).", throwable)
            result.complete(null)
        }
        // A null here means either a timeout or a null ECID from the SDK. Only a non-null value
        // updates the cache, so an earlier ECID survives a later timeout.
        val ecid = withTimeoutOrNull(timeoutMs) { result.await() }
        if (ecid == null) {
            // Graceful timeout — proceed without ECID.
            Log.w(TAG, "ECID not resolved within ${timeoutMs}ms — proceeding without it.")
        } else {
            cachedEcid = ecid
        }
        return ecid
    }

    override fun trackState(stateName: String, data: Map<String, String?>) {
        if (!configuredState.value) {
            Log.d(TAG, "trackState() skipped: SDK not configured.")
            return
        }
        try {
            // Logged before the SDK call, with customer IDs masked by diagData.
            Log.d(DIAG_TAG, "Adobe trackState → $stateName ${diagData(data)}")
            MobileCore.trackState(stateName, data)
        } catch (throwable: Throwable) {
            Log.w(TAG, "trackState() failed (fail-open).", throwable)
        }
    }

    override fun trackAction(actionName: String, data: Map<String, String?>) {
        if (!configuredState.value) {
            Log.d(TAG, "trackAction() skipped: SDK not configured.")
            return
        }
        try {
            Log.d(DIAG_TAG, "Adobe trackAction → $actionName ${diagData(data)}")
            MobileCore.trackAction(actionName, data)
        } catch (throwable: Throwable) {
            Log.w(TAG, "trackAction() failed (fail-open).", throwable)
        }
    }

    override fun sendEvent(data: Map<String, Any?>) {
        if (!configuredState.value) {
            Log.d(TAG, "sendEvent() skipped: SDK not configured.")
            return
        }
        try {
            // The map becomes the event's XDM payload as given, and no completion callback is
            // passed.
            Edge.sendEvent(
                ExperienceEvent.Builder().setXdmSchema(data).build(),
                null,
            )
        } catch (throwable: Throwable) {
            Log.w(TAG, "sendEvent() failed (fail-open).", throwable)
        }
    }

    override fun appendVisitorInfoForUrl(url: String, callback: (String) -> Unit) {
        if (!configuredState.value) {
            Log.d(TAG, "appendVisitorInfoForUrl() skipped: SDK not configured.")
            // When the SDK is not configured, the callback runs synchronously on the caller's
            // thread with the unchanged URL; otherwise it is delivered later on the main thread.
            callback(url)
            return
        }
        // Ensures the callback is delivered at most once.
        val delivered = AtomicBoolean(false)
        val variables = CompletableDeferred<String?>()
        try {
            AEPIdentity.getUrlVariables(
                AdobeCallback { urlVariables -> variables.complete(urlVariables) },
            )
        } catch (throwable: Throwable) {
            Log.w(TAG, "getUrlVariables() threw (fail-open).", throwable)
            variables.complete(null)
        }
        // Wait longer while no ECID has been resolved yet.
        val timeoutMs = if (cachedEcid == null) URL_VARIABLES_COLD_START_TIMEOUT_MS else URL_VARIABLES_TIMEOUT_MS
        // Main.immediate runs the coroutine in place when already on the main thread, until the
        // await suspends.
        urlDecorationScope.launch {
            val resolved = withTimeoutOrNull(timeoutMs) { variables.await() }
            if (resolved == null) {
                Log.w(TAG, "adobe_mc not resolved within ${timeoutMs}ms — loading original URL.")
            }
            if (delivered.compareAndSet(false, true)) {
                callback(resolveDecoratedUrl(url, resolved))
            }
        }
    }

    internal fun resolveDecoratedUrl(url: String, variables: String?): String =
        if (!variables.isNullOrBlank()) appendVariables(url, variables) else url

    private fun appendVariables(url: String, variables: String): String {
        // Any '?' in the URL counts as an existing query, so the variables are joined with '&'.
        val separator = if (url.contains(QUERY_START)) QUERY_APPEND else QUERY_START
        return "$url$separator$variables"
    }

    /** Renders tracking data for diagnostics, redacting values of PII keys. */
    private fun diagData(data: Map<String, String?>): String =
        data.entries.joinToString(prefix = "{", postfix = "}") { (key, value) ->
            val shown = if (DIAG_PII_KEYS.contains(key)) value?.let { redactPii(it) } else value
            "$key=$shown"
        }

    /**
     * Keeps the first four characters: "12345678" logs as "1234***", while values of four or fewer
     * characters, like "1234", become just "***". A null value skips redaction and prints as
     * "null".
     */
    private fun redactPii(value: String): String {
        if (value.length <= DIAG_PII_PREFIX) {
            return REDACTED
        }
        return "${value.take(DIAG_PII_PREFIX)}$REDACTED"
    }

    /**
     * Shared guard for the lifecycle calls: it skips when the SDK is not configured and turns any
     * Throwable from block into a warning, so callers never see SDK errors.
     */
    private inline fun ifConfigured(operation: String, block: () -> Unit) {
        if (!configuredState.value) {
            Log.d(TAG, "$operation() skipped: SDK not configured.")
            return
        }
        try {
            block()
        } catch (throwable: Throwable) {
            Log.w(TAG, "$operation() failed (fail-open).", throwable)
        }
    }

    private companion object {
        const val TAG = "AdobeService"
        const val DIAG_TAG = "TRACKING-DIAG"
    }
}
