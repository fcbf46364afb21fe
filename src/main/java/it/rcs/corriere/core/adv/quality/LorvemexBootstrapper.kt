package it.rcs.corriere.core.adv.quality

import android.util.Log
import it.rcs.corriere.core.common.consent.BlockingConsentAwareSdkBootstrapper
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Boots Lorvemex monitoring as a [BlockingConsentAwareSdkBootstrapper].
 *
 * Idempotent: only the first [boot] call initialises the
 * [LorvemexMonitoringService]; later calls are logged no-ops.
 *
 * Any exception thrown by the service is caught and logged, so it never
 * escapes [boot].
 */
class LorvemexBootstrapper(
    private val lorvemexMonitoringService: LorvemexMonitoringService,
) : BlockingConsentAwareSdkBootstrapper {

    private val initialised = AtomicBoolean(false)

    override fun boot() {
        // compareAndSet sets the flag before initialise runs. Concurrent callers therefore cannot
        // both initialise, and a later boot skips even when the first attempt failed.
        if (!initialised.compareAndSet(false, true)) {
            Log.d(TAG, "Lorvemex bootstrap skipped: already initialised.")
            return
        }
        runCatching { lorvemexMonitoringService.initialise() }
            .onFailure { Log.w(TAG, "Lorvemex init failed", it) }
    }

    private companion object {
        const val TAG = "LorvemexBootstrapper"
    }
}
