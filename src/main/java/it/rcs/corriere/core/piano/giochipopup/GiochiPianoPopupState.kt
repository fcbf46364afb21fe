/*
 * Immutable popup state, replaced by the default on every close or reset.
 */
package it.rcs.corriere.core.piano.giochipopup

data class GiochiPianoPopupState(
    val templateUrl: String? = null,
    val isTemplateReady: Boolean = false,
    val isPresented: Boolean = false,
    val isPurchaseInProgress: Boolean = false,
    val isCloseRequestedDuringPurchase: Boolean = false
) {
    /**
     * The Presented event is honoured only while this holds.
     */
    val isAwaitingPresentation: Boolean
        get() = isTemplateReady && !isPresented && templateUrl != null
    /**
     * Checked when the StartPurchase effect is consumed; a deferred close makes it false.
     */
    val canStartPurchase: Boolean
        get() = isPresented && isPurchaseInProgress && !isCloseRequestedDuringPurchase
}
