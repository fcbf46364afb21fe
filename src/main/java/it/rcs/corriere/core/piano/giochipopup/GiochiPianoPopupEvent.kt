/*
 * Events from the popup screen; a PresentationRejected arriving after Presented is ignored, and
 * PurchaseNotStarted ends any pending purchase.
 */
package it.rcs.corriere.core.piano.giochipopup

sealed interface GiochiPianoPopupEvent {
    data object Initialize : GiochiPianoPopupEvent
    data object Presented : GiochiPianoPopupEvent
    data class PresentationRejected(val reason: String) : GiochiPianoPopupEvent
    data object PurchaseNotStarted : GiochiPianoPopupEvent
    data object BackPressed : GiochiPianoPopupEvent
}
