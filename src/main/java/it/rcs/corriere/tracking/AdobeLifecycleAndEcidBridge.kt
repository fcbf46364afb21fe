package it.rcs.corriere.tracking

import android.util.Log

import it.rcs.corriere.core.adobe.AdobeService
import it.rcs.corriere.core.tracking.appsflyer.AppsFlyerService
import it.rcs.corriere.foreground.AppForegroundActivityTracker

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

private const val TAG: String = "AdobeBridge"

internal const val APPSFLYER_ECID_KEY: String = "adobe_ecid"

/**
 * One-second budget passed to awaitExperienceCloudId.
 */
internal const val ECID_TIMEOUT_MS: Long = 1000L

/**
 * Cross-cutting wiring for the Adobe analytics module:
 * 1. Forwards foreground/background transitions to Adobe's Lifecycle API.
 * 2. Bridges Adobe's Experience Cloud ID (ECID) into AppsFlyer's additionalData under [APPSFLYER_ECID_KEY].
 *
 * The bridge waits up to [ECID_TIMEOUT_MS] for ECID and proceeds without it if Adobe didn't produce one in time. Timing is logged.
 *
 * **Fail-open:** failures are logged and never propagated.
 *
 * @property adobeService Adobe analytics facade (also forwards lifecycle/pause/ECID).
 * @property appsFlyerService AppsFlyer service — owns additionalData forwarding.
 * @property foregroundActivityTracker Source of foreground/background state transitions.
 * @property appScope Application-scope — runs for the process lifetime.
 * @property nowMillisProvider Clock, injected so the timing log is deterministic.
 */
class AdobeLifecycleAndEcidBridge(
    private val adobeService: AdobeService,
    private val appsFlyerService: AppsFlyerService,
    private val foregroundActivityTracker: AppForegroundActivityTracker,
    private val appScope: CoroutineScope,
    private val nowMillisProvider: () -> Long = System::currentTimeMillis,
) {
    /**
     * Starts both bridges. Each call launches new collectors.
     */
    fun observe() {
        observeLifecycle()
        bridgeExperienceCloudId()
    }

    private fun observeLifecycle() {
        appScope.launch {
            foregroundActivityTracker.isForeground.collect { isForeground ->
                runCatching {
                    if (isForeground) adobeService.lifecycleStart() else adobeService.lifecyclePause()
                }.onFailure { t ->
                    Log.w(TAG, "Adobe lifecycle transition failed", t)
                }
            }
        }
    }

    private fun bridgeExperienceCloudId() {
        appScope.launch {
            // A failure anywhere in this block ends the bridge for this launch; it is not retried.
            runCatching {
                // Wait until Adobe is configured before asking for the ECID.
                adobeService.configured.first { it }

                // Timing starts only after configuration, so the logged duration covers just the
                // ECID wait, e.g. a 400 ms wait logs "took 400ms (budget 1000ms)".
                val awaitStart = nowMillisProvider()
                val ecid = adobeService.awaitExperienceCloudId(ECID_TIMEOUT_MS)
                val elapsedMs = nowMillisProvider() - awaitStart
                Log.d(TAG, "ECID retrieval took ${elapsedMs}ms (budget ${ECID_TIMEOUT_MS}ms).")

                // A null ECID leaves AppsFlyer's additionalData untouched; otherwise it gets a
                // one-entry map under the ECID key.
                ecid?.let {
                    appsFlyerService.setAdditionalData(mapOf(APPSFLYER_ECID_KEY to it))
                } ?: Log.w(TAG, "ECID unavailable within budget — proceeding without the AppsFlyer bridge.")
            }.onFailure { t ->
                // Fail-open: the app keeps running even if ECID is never delivered.
                Log.w(TAG, "ECID → AppsFlyer bridge failed (fail-open).", t)
            }
        }
    }
}
