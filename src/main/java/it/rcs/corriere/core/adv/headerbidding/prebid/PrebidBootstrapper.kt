package it.rcs.corriere.core.adv.headerbidding.prebid

import android.content.Context
import android.util.Log

import com.google.android.gms.ads.MobileAds

import it.rcs.corriere.core.adv.consent.AdvConsentSink
import it.rcs.corriere.core.adv.dfp.repository.DfpConfigRepository
import it.rcs.corriere.core.adv.liveramp.identity.LiveRampIdentity
import it.rcs.corriere.core.adv.security.AdvHostAllowlist
import it.rcs.corriere.core.common.consent.ConsentAwareSdkBootstrapper

import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import org.prebid.mobile.ExternalUserId
import org.prebid.mobile.PrebidMobile
import org.prebid.mobile.TargetingParams
import org.prebid.mobile.api.data.InitializationStatus
import org.prebid.mobile.rendering.listeners.SdkInitializationListener

/**
 * Single-entry boot for the Prebid Mobile SDK, implementing the [ConsentAwareSdkBootstrapper] seam.
 *
 * Initialises only when [DfpConfigRepository]'s last-known config carries a Prebid config whose
 * server URL passes the HTTPS host allowlist; otherwise [boot] logs and returns without initialising,
 * so the app continues with header bidding disabled. A `compareAndSet` latch keeps initialisation
 * to a single attempt at a time, and any throw during init is logged and swallowed (fail-open).
 *
 * ## GDPR consent
 *
 * After the SDK init call, `TargetingParams.setSubjectToGDPR(true)` is applied together with the
 * current TCF string from [AdvConsentSink]. In-session changes of the TCF string are re-applied by
 * an observer; `drop(1)` skips the current value, which the initial wiring already set.
 *
 * ## OMID partner
 *
 * The OMID partner name is set to `"Google"` and the partner version to the GMA SDK version
 * reported by [MobileAds.getVersion]. Failures degrade to the SDK defaults.
 *
 * ## LiveRamp external user ids
 *
 * The emittable LiveRamp identity is wired via [TargetingParams.setExternalUserIds]:
 *
 * - `source=liveramp.com uids=[{id=<envelope>, atype=3}]` for the LiveRamp envelope.
 * - `source=google.com uids=[{id=<pairId>, atype=571187}, ...]` for non-blank PAIR ids, when present.
 *
 * The ids are applied at boot and re-applied on every revision emitted by the identity state holder.
 * Only the presence flag and the PAIR id count are logged, never the envelope or PAIR id values.
 *
 * @param observeDispatcher the dispatcher the consent and identity observers run on;
 *   defaults to [Dispatchers.Default].
 */
internal class PrebidBootstrapper(
    private val dfpConfigRepository: DfpConfigRepository,
    private val advConsentSink: AdvConsentSink,
    private val context: Context,
    private val liveRampSources: LiveRampPrebidSources,
    observeDispatcher: CoroutineDispatcher = Dispatchers.Default,
) : ConsentAwareSdkBootstrapper {

    /**
     * Set to true before the SDK init call. Only a FAILED status or a throw during boot resets it,
     * so after SUCCEEDED or a server warning every later boot returns early.
     */
    private val initialized = AtomicBoolean(false)

    /**
     * SupervisorJob keeps a failure in one observer from cancelling the scope and the other
     * observer.
     */
    private val observeScope: CoroutineScope =
        CoroutineScope(SupervisorJob() + observeDispatcher)

    @Volatile
    private var observeJob: Job? = null

    @Volatile
    private var liveRampObserveJob: Job? = null

    /** Logs the init outcome; a failed init resets the latch so a later boot can retry. */
    private val statusListener =
        SdkInitializationListener { status ->
            when (status) {
                InitializationStatus.SUCCEEDED ->
                    Log.i(TAG, "Prebid SDK initialised: SUCCEEDED.")
                InitializationStatus.SERVER_STATUS_WARNING ->
                    Log.w(TAG, "Prebid SDK initialised with server status warning: ${status.description}.")
                InitializationStatus.FAILED -> {
                    Log.e(TAG, "Prebid SDK initialisation failed: ${status.description}. Will retry on next boot.")
                    // The listener can fire after boot has returned. Resetting here lets the next
                    // boot retry.
                    initialized.set(false)
                }
            }
        }

    override fun boot() {
        // Fast path only. Two callers can both pass this check; the compareAndSet below decides
        // which one initialises.
        if (initialized.get()) {
            Log.d(TAG, "Prebid bootstrap skipped: already initialised.")
            return
        }
        // Without a Prebid config in the last-known DFP config, header bidding stays disabled.
        val prebidConfig = dfpConfigRepository.lastKnownConfig?.config?.prebidConfig
        if (prebidConfig == null) {
            Log.i(TAG, "Prebid bootstrap skipped: DFP/prebid config missing — HB disabled.")
            return
        }
        // Refuse to initialise against a server host outside the allowlist.
        if (!AdvHostAllowlist.isAllowedHttpsUri(prebidConfig.serverUrl)) {
            val serverUrl = prebidConfig.serverUrl
            Log.e(
                TAG,
                "Prebid bootstrap skipped: serverUrl '$serverUrl' rejected by allowlist — HB disabled. Verify DFP payload.",
            )
            return
        }
        // Claimed only after the config and allowlist checks pass, so a missing config or a
        // rejected URL never sets the latch and a later boot can try again. This, not the earlier
        // get() check, limits concurrent boots to one attempt.
        if (!initialized.compareAndSet(false, true)) {
            return
        }
        try {
            // The account id is set before initializeSdk, which does not take it as a parameter.
            PrebidMobile.setPrebidServerAccountId(prebidConfig.accountId)
            PrebidMobile.setShareGeoLocation(false)
            PrebidMobile.initializeSdk(
                context,
                prebidConfig.serverUrl,
                statusListener,
            )
            // The GDPR wiring runs before the TCF observer starts, so drop(1) only skips a value
            // already applied. Each step catches its own failure, so one failing step does not
            // stop the later ones.
            applyGdprWiring()
            applyOmidPartner()
            observeTcfStringChanges()
            applyLiveRampExternalUserId()
            observeLiveRampIdentity()
            Log.i(TAG, "Prebid SDK initialisation requested (account=${prebidConfig.accountId}).")
        } catch (t: Throwable) {
            // Fail-open: reset the boot latch so a retry on the next boot is possible, swallow the throw.
            Log.e(TAG, "PrebidMobile init threw — fail-open.", t)
            // Observers launched before the throw stay active; a retry cancels and replaces them
            // through the job fields.
            initialized.set(false)
        }
    }

    /**
     * Applies the `subjectToGDPR` flag and the current TCF string. Failures are logged and
     * swallowed so the boot path continues.
     */
    private fun applyGdprWiring() {
        runCatching {
            TargetingParams.setSubjectToGDPR(true)
            val initial = advConsentSink.tcfConsentString.value
            TargetingParams.setGDPRConsentString(initial)
            Log.d(TAG, "Prebid GDPR wiring applied — tcfPresent=${initial != null}")
        }.onFailure { t ->
            Log.w(TAG, "Prebid GDPR wiring failed — degrading to default.", t)
        }
    }

    /**
     * Sets the OMID partner name and version. Failures are logged and swallowed so the boot path
     * continues.
     */
    private fun applyOmidPartner() {
        runCatching {
            TargetingParams.setOmidPartnerName(OMID_PARTNER_NAME)
            // The partner version is the version of the GMA SDK actually loaded.
            val gmaVersion = MobileAds.getVersion().toString()
            TargetingParams.setOmidPartnerVersion(gmaVersion)
            Log.d(TAG, "Prebid OMID partner set: $OMID_PARTNER_NAME v$gmaVersion")
        }.onFailure { t ->
            Log.w(TAG, "Prebid OMID partner wiring failed — degrading.", t)
        }
    }

    /**
     * Re-applies the TCF string whenever the sink changes. `drop(1)` skips the current value,
     * which [applyGdprWiring] already set.
     */
    private fun observeTcfStringChanges() {
        // Cancels the collector from an earlier boot so a retry does not leave two collectors.
        observeJob?.cancel()
        observeJob = advConsentSink.tcfConsentString
            .drop(1)
            .onEach { tcf ->
                runCatching { TargetingParams.setGDPRConsentString(tcf) }
                    .onFailure { t -> Log.w(TAG, "Prebid setGDPRConsentString in-session update failed", t) }
            }
            .launchIn(observeScope)
    }

    /**
     * Wires the emittable LiveRamp envelope and PAIR ExternalUserIds into
     * [TargetingParams.setExternalUserIds]. Logs only the presence flag and the PAIR id count —
     * never the envelope, pair-id, or any [LiveRampIdentity] field.
     */
    private fun applyLiveRampExternalUserId() {
        runCatching {
            val emittable = liveRampSources.emissionPolicy
                .emittableIdentity(liveRampSources.stateHolder.state.value)
            val externalUserIds = emittable?.let {
                liveRampExternalUserIds(
                    envelope = it.envelope,
                    pairIds = it.pairIds,
                )
            } ?: emptyList()
            // Called with an empty list when there is no emittable identity, so ids applied for an
            // earlier revision are replaced.
            TargetingParams.setExternalUserIds(externalUserIds)
            // Logs the boolean / counts only — never the envelope values, pair-id value, or any
            // field of the identity.
            Log.d(
                TAG,
                "Prebid LiveRamp eid applied — present=${emittable != null}, pairIds=${pairIdCount(externalUserIds)}",
            )
        }.onFailure { t ->
            Log.w(TAG, "Prebid LiveRamp eid wiring failed — degrading.", t)
        }
    }

    private fun liveRampExternalUserIds(
        envelope: String,
        pairIds: List<String>,
    ): List<ExternalUserId> {
        val liveRamp = ExternalUserId(
            LIVERAMP_EID_SOURCE,
            listOf(ExternalUserId.UniqueId(envelope, LIVERAMP_EID_ATYPE)),
        )
        val pairUniqueIds = pairIds
            .filter(String::isNotBlank)
            .map { ExternalUserId.UniqueId(it, PAIR_EID_ATYPE) }
        // The google.com entry is added only when at least one PAIR id is non-blank. For example,
        // pairIds ["", " "] yields just the liveramp.com entry.
        if (pairUniqueIds.isEmpty()) return listOf(liveRamp)
        return listOf(
            liveRamp,
            ExternalUserId(PAIR_EID_SOURCE, pairUniqueIds),
        )
    }

    /**
     * Counts PAIR ids after blank filtering, so pairIds ["a", "", "b"] gives 2. Returns 0 when
     * there is no google.com entry.
     */
    private fun pairIdCount(externalUserIds: List<ExternalUserId>): Int =
        externalUserIds
            .firstOrNull { it.source == PAIR_EID_SOURCE }
            ?.uniqueIds
            ?.size
            ?: 0

    /**
     * Watches the LiveRamp identity holder's revision and re-applies the ExternalUserId list on
     * each emission.
     */
    private fun observeLiveRampIdentity() {
        // Cancels the collector from an earlier boot so a retry does not leave two collectors.
        liveRampObserveJob?.cancel()
        // Each emission re-reads the current state and emission policy; the emitted revision value
        // itself is not used.
        liveRampObserveJob = liveRampSources.stateHolder.revision
            .onEach { applyLiveRampExternalUserId() }
            .launchIn(observeScope)
    }

    private companion object {
        const val TAG = "PrebidBootstrapper"

        /** OMID partner name passed to `TargetingParams.setOmidPartnerName`. */
        const val OMID_PARTNER_NAME = "Google"

        /** `ExternalUserId.source` and `atype` for the LiveRamp envelope. */
        const val LIVERAMP_EID_SOURCE = "liveramp.com"
        const val LIVERAMP_EID_ATYPE = 3

        /** `ExternalUserId.source` and `atype` for the PAIR ids. */
        const val PAIR_EID_SOURCE = "google.com"
        const val PAIR_EID_ATYPE = 571187
    }
}
