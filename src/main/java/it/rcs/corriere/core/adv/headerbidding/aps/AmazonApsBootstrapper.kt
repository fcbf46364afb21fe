package it.rcs.corriere.core.adv.headerbidding.aps

import android.content.Context
import android.util.Log
import com.amazon.device.ads.AdRegistration
import com.amazon.device.ads.MRAIDPolicy
import it.rcs.corriere.core.adv.consent.AdvConsentMode
import it.rcs.corriere.core.adv.consent.AdvConsentSink
import it.rcs.corriere.core.adv.dfp.repository.DfpConfigRepository
import it.rcs.corriere.core.common.consent.ConsentAwareSdkBootstrapper
import it.rcs.corriere.core.common.logging.redactCredential
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Boots the Amazon Publisher Services SDK ([com.amazon.device.ads.AdRegistration])
 * once, wired to the DFP config and the consent substrate.
 *
 * **Sequence**:
 *
 * 1. Read `dfpConfigRepository.lastKnownConfig`:
 *    - null → skip + log.
 *    - `config.useAmazonAds == false` → skip + log.
 *    - `amazonAppKey.android.isNullOrBlank()` → skip + log.
 *    - altrimenti → `AdRegistration.getInstance(appKey, context)`.
 * 2. Staging aid block (solo se `isStagingEnvironment=true`):
 *    - `AdRegistration.enableLogging(true)`.
 *    - `AdRegistration.enableTesting(true)` — test mode.
 * 3. `AdRegistration.useGeoLocation(false)`.
 * 4. MRAID: versions "1.0", "2.0", "3.0" and `MRAIDPolicy.CUSTOM`.
 * 5. GDPR wiring: `AdRegistration.setConsentStatus(resolveConsentStatus())`:
 *    - `AdvConsentMode.Granted` + `tcfConsentString!=null` → EXPLICIT_YES
 *    - `AdvConsentMode.Granted` + `tcfConsentString==null` → CONSENT_NOT_DEFINED
 *    - otherwise → EXPLICIT_NO
 * 6. TCF consent string observer:
 *    - Launched sul [observeScope] (SupervisorJob + Dispatchers.Default).
 *    - `drop(1)` evita invoke iniziale (già applicato in step 5).
 *    - Re-applies `setConsentStatus` on every later change.
 *
 * **Failure modes non-fatal**:
 * - SDK init throw → `Log.e`; `initialized` is reset to false so a
 *   later boot can retry.
 * - `enableLogging`/`enableTesting` throw → `Log.w`; boot procede.
 * - Consent wiring throw → `Log.w`.
 */
class AmazonApsBootstrapper(
    private val dfpConfigRepository: DfpConfigRepository,
    private val advConsentSink: AdvConsentSink,
    private val context: Context,
    /**
     * When true, enables APS SDK logging and test mode.
     */
    private val isStagingEnvironment: Boolean = false,
) : ConsentAwareSdkBootstrapper {

    // Written from boot() and read again on later boots, possibly on different threads.
    @Volatile
    private var observeJob: Job? = null
    private val initialized = AtomicBoolean(false)

    /**
     * SupervisorJob keeps a failing child from cancelling the scope, so a later boot can still
     * launch the observer on it.
     */
    private val observeScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    override fun boot() {
        // Idempotency gate — se init già eseguito (e successful), no-op.
        if (initialized.get()) {
            Log.d(TAG, "APS bootstrap skipped: already initialised.")
            return
        }

        // Each early return below leaves initialized false, so a later boot() re-reads the config
        // and can still initialise.
        val config = dfpConfigRepository.lastKnownConfig?.config
        if (config == null) {
            Log.i(TAG, "APS bootstrap skipped: DFP config not resolved yet.")
            return
        }

        // Kill-switch from the DFP config.
        if (!config.useAmazonAds) {
            Log.i(TAG, "APS bootstrap skipped: APS disabled by DFP config (useAmazonAds=false).")
            return
        }

        val androidAppKey = config.amazonAppKey?.android
        if (androidAppKey.isNullOrBlank()) {
            Log.i(TAG, "APS bootstrap skipped: Android APS App Key missing.")
            return
        }

        // Atomic flip before SDK call so concurrent boot() invocations
        // vedono il flag committed.
        if (!initialized.compareAndSet(false, true)) {
            return
        }

        bootInternal(androidAppKey)
    }

    private fun bootInternal(appKey: String) {
        try {
            // (1) App key activate.
            AdRegistration.getInstance(appKey, context)

            // (1.b) Staging aids — gated su isStagingEnvironment.
            enableStagingQaAidsIfNeeded()

            // (2) Niente geo-location.
            AdRegistration.useGeoLocation(false)

            // (3) MRAID policy.
            AdRegistration.setMRAIDSupportedVersions(MRAID_SUPPORTED_VERSIONS)
            AdRegistration.setMRAIDPolicy(MRAIDPolicy.CUSTOM)

            // (4) Consent status.
            applyGdprWiring()

            // (5) TCF consent runtime observer.
            observeTcfStringChanges()

            // The app key is redacted before logging.
            val redactedAppKey = redactCredential(appKey)
            Log.i(TAG, "APS SDK init success — appKey $redactedAppKey.")
        } catch (throwable: Throwable) {
            // Non abort su APS failure; `initialized` rolled back a
            // false so un futuro boot può riprovare.
            Log.e(TAG, "AdRegistration init threw — fail-open.", throwable)
            // Only a throw that reaches this catch clears the flag. Consent and staging-aid
            // failures are caught inside their own helpers, so the flag stays true for those.
            initialized.set(false)
        }
    }

    /**
     * Staging QA aids — `enableLogging(true)` and `enableTesting(true)`,
     * each wrapped fail-soft. Non-staging builds exit immediately.
     */
    private fun enableStagingQaAidsIfNeeded() {
        if (!isStagingEnvironment) {
            return
        }
        // Each aid is wrapped separately: a logging failure does not stop enableTesting, and
        // neither aborts the boot.
        runCatching { AdRegistration.enableLogging(true) }
            .onFailure { Log.w(TAG, "APS enableLogging failed — staging aid skipped.", it) }
        runCatching { AdRegistration.enableTesting(true) }
            .onSuccess {
                Log.i(
                    TAG,
                    "APS test mode ON (staging environment): test bids only, not monetised.",
                )
            }
            .onFailure { Log.w(TAG, "APS enableTesting failed — staging aid skipped.", it) }
    }

    /**
     * Applies the current consent state as APS `ConsentStatus`; failures
     * are logged and swallowed.
     */
    private fun applyGdprWiring() {
        // Failures are swallowed here, so a consent error never reaches the catch in bootInternal
        // and the observer is still launched.
        runCatching {
            val status = resolveConsentStatus()
            AdRegistration.setConsentStatus(status)
            Log.d(TAG, "APS GDPR wiring applied — ConsentStatus=$status")
        }.onFailure { Log.w(TAG, "APS GDPR wiring failed — degrading to default.", it) }
    }

    private fun resolveConsentStatus(): AdRegistration.ConsentStatus {
        val mode = advConsentSink.currentMode()
        val tcfString = advConsentSink.tcfConsentString.value
        return when {
            // Any mode other than Granted gives EXPLICIT_NO whatever the TCF string is. Granted
            // with a null string gives CONSENT_NOT_DEFINED.
            mode != AdvConsentMode.Granted -> AdRegistration.ConsentStatus.EXPLICIT_NO
            tcfString != null -> AdRegistration.ConsentStatus.EXPLICIT_YES
            else -> AdRegistration.ConsentStatus.CONSENT_NOT_DEFINED
        }
    }

    /**
     * Re-applies the consent status on every TCF string change;
     * `drop(1)` skips the current value, already applied at boot.
     */
    private fun observeTcfStringChanges() {
        // Cancels any earlier collector so at most one observer per bootstrapper updates the
        // consent status.
        observeJob?.cancel()
        observeJob = advConsentSink.tcfConsentString
            .drop(1)
            .onEach { _ ->
                runCatching {
                    // Re-reads both the mode and the latest string, so each update uses the mode
                    // current at emission time.
                    AdRegistration.setConsentStatus(resolveConsentStatus())
                }.onFailure { Log.w(TAG, "APS setConsentStatus in-session update failed", it) }
            }
            .launchIn(observeScope)
    }

    private companion object {
        const val TAG: String = "AmazonApsBootstrapper"

        val MRAID_SUPPORTED_VERSIONS: Array<String> = arrayOf("1.0", "2.0", "3.0")
    }
}
