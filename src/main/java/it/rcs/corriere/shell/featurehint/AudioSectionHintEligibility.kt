package it.rcs.corriere.shell.featurehint

import it.rcs.corriere.shell.overlay.OverlayState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged

/** Whether a host may show the Audio section hint. */
fun isAudioSectionHintHostEligible(
    isCurrentDestination: Boolean,
    isHomeTabActive: Boolean,
    hasAnchor: Boolean,
    isResumed: Boolean,
): Boolean = isCurrentDestination &&
    isHomeTabActive &&
    hasAnchor &&
    isResumed

/**
 * Low-priority hints need resolved consent, an eligible overlay state and no
 * busy interstitial.
 */
fun isLowPriorityHintShellEligible(
    consentResolved: Boolean,
    lowPriorityOverlayEligible: Boolean,
    interstitialBusy: Boolean,
): Boolean = consentResolved &&
    lowPriorityOverlayEligible &&
    !interstitialBusy

/**
 * Shell-wide eligibility for low-priority overlays, combined from the overlay
 * state, consent and interstitial inputs.
 */
fun lowPriorityHintShellEligibility(
    overlayState: Flow<OverlayState>,
    consentResolved: Flow<Boolean>,
    interstitialBusy: Flow<Boolean>,
): Flow<Boolean> = combine(
    flow = overlayState,
    flow2 = consentResolved,
    flow3 = interstitialBusy,
) { overlayState, consentReady, busy ->
    isLowPriorityHintShellEligible(
        consentResolved = consentReady,
        lowPriorityOverlayEligible = overlayState.shellEligibleForLowPriorityHint,
        interstitialBusy = busy,
    )
}.distinctUntilChanged()
