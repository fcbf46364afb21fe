package it.rcs.corriere.core.adv.liveramp

import android.util.Log

import it.rcs.corriere.core.common.consent.ConsentAwareSdkBootstrapper

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Consent-aware bootstrap delegate for LiveRamp.
 *
 * Boot is idempotent via [AtomicBoolean]: only the first call starts the
 * [LiveRampIdentityCoordinator].
 *
 * **Fail-open**: any failure starting the coordinator is caught and logged here.
 */
internal class LiveRampBootstrapper(
    private val coordinator: LiveRampIdentityCoordinator,
) : ConsentAwareSdkBootstrapper {
    private val started = AtomicBoolean(false)

    override fun boot() {
        // The flag flips before start() runs, so a start that throws still counts as started and
        // later boot() calls never retry it.
        if (!started.compareAndSet(false, true)) {
            Log.d(TAG, "LiveRamp bootstrap skipped: already started.")
            return
        }
        try {
            coordinator.start()
        } catch (error: RuntimeException) {
            // Fail-open: a LiveRamp startup failure must not propagate to the caller.
            Log.e(TAG, "LiveRamp coordinator start failed — fail-open.", error)
        }
    }

    private companion object {
        private const val TAG = "LiveRampIdentity"
    }
}
