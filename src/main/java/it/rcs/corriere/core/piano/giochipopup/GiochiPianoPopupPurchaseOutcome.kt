package it.rcs.corriere.core.piano.giochipopup

/**
 * How a purchase started from the games Piano popup ended: it succeeded, or it ended without
 * success (cancelled or failed).
 */
enum class GiochiPianoPopupPurchaseOutcome {
    SUCCEEDED,
    ENDED_WITHOUT_SUCCESS,
}
