package it.rcs.corriere.core.notifications.fcm

import android.util.Log

import it.rcs.corriere.core.common.consent.ConsentAwareSdkBootstrapper
import it.rcs.corriere.core.common.consent.ConsentManager
import it.rcs.corriere.core.domain.notifications.usecase.ApplyPendingOnConsentReadyUseCase
import it.rcs.corriere.core.domain.notifications.usecase.SubscribeDefaultTopicsUseCase

import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Reconciles FCM topic subscriptions for the current session.
 *
 * Two responsibilities, in this order, on first successful consent-ready boot:
 *   1. `applyPendingOnConsentReady` — apply pending push preferences; a failure
 *      is only logged.
 *   2. `subscribeDefaultTopics` — subscribe to the default topics.
 *
 * Best-effort, non-fatal: a failure here is logged and retried on the next boot.
 *
 * Consent-gated: only runs when the vendor [InitializerKey.VENDOR_ID] is consented.
 */
class FcmInitializer(
    private val consentManager: ConsentManager,
    private val applyPendingOnConsentReady: ApplyPendingOnConsentReadyUseCase,
    private val subscribeDefaultTopics: SubscribeDefaultTopicsUseCase,
    private val appScope: CoroutineScope,
) : ConsentAwareSdkBootstrapper {

    /**
     * Process-local guard so the reconciliation runs at most once per session.
     * Reset to false on cancellation/error so a failure still retries on the
     * next boot.
     */
    private val reconciled = AtomicBoolean(false)

    override fun boot() {
        // Consent is checked before the guard so that a boot without consent does not use up the
        // once-per-session run.
        if (!consentManager.isVendorEnabled(InitializerKey.VENDOR_ID)) {
            Log.d(InitializerKey.TAG, "FCM topic subscription skipped: vendor consent missing.")
            return
        }
        // compareAndSet lets exactly one of several concurrent boot() calls move false to true and
        // launch. The others return here.
        if (!reconciled.compareAndSet(false, true)) {
            Log.d(InitializerKey.TAG, "FCM topic subscription skipped: already reconciled this session.")
            return
        }
        // boot() returns at once. The guard is already true while the coroutine runs, so
        // overlapping boots are skipped, not queued.
        appScope.launch {
            try {
                // A failed Result here is only logged, the guard is not reset, and execution still
                // continues to subscribeDefaultTopics.
                applyPendingOnConsentReady()
                    .onFailure { throwable ->
                        Log.w(
                            InitializerKey.TAG,
                            "Pending push preferences apply failed on consent-ready; will retry on next boot.",
                            throwable,
                        )
                    }
                subscribeDefaultTopics()
            } catch (cancellation: CancellationException) {
                reconciled.set(false)
                throw cancellation
            } catch (exception: Exception) {
                // The exception is swallowed after the reset, so it never reaches appScope's
                // exception handler.
                reconciled.set(false)
                Log.w(
                    InitializerKey.TAG,
                    "FCM default topic reconciliation failed; will retry on next boot.",
                    exception,
                )
            }
        }
    }

    private object InitializerKey {
        const val TAG = "FcmInitializer"
        const val VENDOR_ID = "c:airship-CF8wgMbL"
    }
}
