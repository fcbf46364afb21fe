package it.rcs.corriere.core.adv.quality

import android.util.Log
import it.rcs.corriere.core.common.consent.BlockingConsentAwareSdkBootstrapper
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Boots Confiant monitoring as a [BlockingConsentAwareSdkBootstrapper].
 *
 * Idempotent: only the first [boot] call initialises the
 * [ConfiantMonitoringService]; later calls are logged no-ops.
 *
 * Any exception thrown by the service is caught and logged, so it never
 * escapes [boot].
 */
class ConfiantBootstrapper(
    private val confiantMonitoringService: ConfiantMonitoringService,
) : BlockingConsentAwareSdkBootstrapper {

    private val initialised = AtomicBoolean(false)

    override fun boot() {
        // compareAndSet sets the flag before initialise runs. Concurrent callers therefore cannot
        // both initialise, and a later boot skips even when the first attempt failed.
        if (!initialised.compareAndSet(false, true)) {
            Log.d(TAG, "Confiant bootstrap skipped: already initialised.")
            return
        }
        runCatching { confiantMonitoringService.initialise() }
            .onFailure { Log.w(TAG, "Confiant init failed", it) }
    }

    private companion object {
        const val TAG = "ConfiantBootstrapper"
    }
}
