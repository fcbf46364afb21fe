package it.rcs.corriere.core.adv.ui

import android.util.Log
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import it.rcs.corriere.core.adv.api.DisplayAdHandle
import it.rcs.corriere.core.adv.consent.AdvConsentMode
import it.rcs.corriere.core.adv.consent.AdvConsentSink
import it.rcs.corriere.core.common.adv.LocalAdSlotLoadAllowed
import it.rcs.corriere.core.common.consent.ConsentReadyStateHolder
import it.rcs.corriere.core.domain.adv.config.AdConfigProviding
import it.rcs.corriere.core.domain.adv.presence.StickyAdBottomPresenceStateHolder
import kotlinx.coroutines.delay
import org.koin.compose.koinInject

/**
 * Grace added on top of the sticky auto-close duration before a loaded claim on the bottom band
 * is released.
 */
internal const val LOADED_CLAIM_GRACE_MILLIS = 2_000L

private const val TAG = "BottomBandPresence"

/**
 * Milliseconds after which a claim that has not reached [InFeedLoadOutcome.Loaded] is released.
 */
internal const val UNLOADED_CLAIM_TIMEOUT_MILLIS = 10_000L

/** Sentinel keying the loaded-claim effect when the shared bottom slot has no handle to register. */
private val LoadedWithoutHandle: Any = Any()

/**
 * Publishes whether this site holds the screen's bottom band right now, into the
 * [StickyAdBottomPresenceStateHolder].
 *
 * Only a bottom-most site ([isBottom]) publishes. It claims the band when:
 *  - the load gate is open ([LocalAdSlotLoadAllowed]);
 *  - ads consent is Granted: consent resolved AND mode == Granted ([AdvConsentSink.currentMode]);
 *  - the outcome is not [InFeedLoadOutcome.Failed].
 *
 * A claim that has not reached [InFeedLoadOutcome.Loaded] is dropped after
 * [UNLOADED_CLAIM_TIMEOUT_MILLIS]; a loaded claim is dropped after the sticky auto-close duration
 * plus [LOADED_CLAIM_GRACE_MILLIS].
 */
@Composable
fun BottomBandPresencePublisher(
    outcome: InFeedLoadOutcome,
    isBottom: Boolean,
    /**
     * Handle of the ad this site holds, or null when it has none. Together with a
     * [InFeedLoadOutcome.Loaded] outcome it keys the loaded-claim timer.
     */
    handle: DisplayAdHandle? = null,
) {
    // Non-bottom sites return before injecting anything, so they never acquire the holder.
    if (!isBottom) return
    val holder = koinInject<StickyAdBottomPresenceStateHolder>()
    val consentSink = koinInject<AdvConsentSink>()
    val consentReadyHolder = koinInject<ConsentReadyStateHolder>()
    val adConfig = koinInject<AdConfigProviding>()

    val consentResolved by consentReadyHolder.consentResolved.collectAsStateWithLifecycle()
    // Re-derive Granted only when resolution or the consent string changes.
    val tcfConsentString by consentSink.tcfConsentString.collectAsStateWithLifecycle()
    val adsConsentGranted = remember(consentResolved, tcfConsentString) {
        consentResolved && consentSink.currentMode() == AdvConsentMode.Granted
    }
    val loadAllowed = LocalAdSlotLoadAllowed.current
    val bottomBandClaimed = claimsBottomBand(
        adsConsentGranted = adsConsentGranted,
        outcome = outcome,
        loadAllowed = loadAllowed,
    )
    val isLoaded = outcome is InFeedLoadOutcome.Loaded
    // Handle (Loaded with handle) or sentinel (Loaded, no handle); null when not Loaded.
    val loadedKey = loadedClaimKey(outcome, handle)
    // A claim that never reaches Loaded is torn off by the timer so it can't strand the bar.
    val preLoadedClaiming = bottomBandClaimed && isLoaded.not()
    // Keyed on the claiming flag, so each new pre-load claim starts with a fresh flag, and the
    // flag clears once the outcome becomes Loaded.
    val preLoadedClaimExpired = remember(preLoadedClaiming) { mutableStateOf(false) }
    // A key change cancels the pending delay, so reaching Loaded within the timeout never marks
    // the claim expired.
    LaunchedEffect(preLoadedClaiming) {
        if (preLoadedClaiming) {
            delay(UNLOADED_CLAIM_TIMEOUT_MILLIS)
            preLoadedClaimExpired.value = true
        }
    }
    // Auto-close for loaded claims, restarted whenever the loaded key changes.
    val loadedClaimExpired = remember(loadedKey) { mutableStateOf(false) }
    LaunchedEffect(loadedKey) {
        if (loadedKey != null) {
            // For example, an auto-close of 8_000 ms releases the claim after 10_000 ms.
            delay(loadedClaimTimeoutMillis(adConfig.getStickyAutoCloseMillis()))
            loadedClaimExpired.value = true
        }
    }
    // Either timer expiring releases the claim.
    val bottomBandPresent = bottomBandClaimed && !preLoadedClaimExpired.value && !loadedClaimExpired.value

    // Each change of presence disposes the previous effect before running the new one, so acquire
    // and release stay paired. Leaving composition while present also releases.
    DisposableEffect(bottomBandPresent) {
        Log.d(TAG, "bottom band present=$bottomBandPresent (adsConsentGranted=$adsConsentGranted, outcome=$outcome)")
        if (bottomBandPresent) holder.acquire()
        // Release only what this effect acquired.
        onDispose { if (bottomBandPresent) holder.release() }
    }
}

/**
 * Consent and load gate for the bottom-band claim.
 *
 * Claims only when [loadAllowed] and [adsConsentGranted] hold and the outcome is not
 * [InFeedLoadOutcome.Failed].
 */
fun claimsBottomBand(
    adsConsentGranted: Boolean,
    outcome: InFeedLoadOutcome,
    loadAllowed: Boolean = true,
): Boolean =
    loadAllowed && adsConsentGranted && outcome !is InFeedLoadOutcome.Failed

/**
 * Key of the loaded-claim [LaunchedEffect] in [BottomBandPresencePublisher]: null when the outcome
 * is not [InFeedLoadOutcome.Loaded], otherwise the [handle] or [LoadedWithoutHandle] when there is
 * no handle.
 */
internal fun loadedClaimKey(outcome: InFeedLoadOutcome, handle: DisplayAdHandle?): Any? =
    when {
        // Checked before the handle, so a handle held with a non-Loaded outcome still yields null
        // and no loaded timer runs.
        outcome !is InFeedLoadOutcome.Loaded -> null
        handle != null -> handle
        else -> LoadedWithoutHandle
    }

/**
 * Auto-close duration for a loaded claim: [autoCloseMillis] plus [LOADED_CLAIM_GRACE_MILLIS].
 */
internal fun loadedClaimTimeoutMillis(autoCloseMillis: Long): Long =
    autoCloseMillis + LOADED_CLAIM_GRACE_MILLIS
