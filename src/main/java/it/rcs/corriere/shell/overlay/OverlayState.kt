package it.rcs.corriere.shell.overlay

/**
 * Snapshot of what covers the shell; every eligibility flag below is derived from these fields,
 * and the defaults describe a free shell.
 */
data class OverlayState(
    val maninaRequested: Boolean = false,
    val dismissedForSession: Boolean = false,
    val snackbarVisible: Boolean = false,
    val bottomSheetCount: Int = 0,
    val miniPlayerVisible: Boolean = false,
    val expandedPlayerVisible: Boolean = false,
    /** Fascia banner in basso occupata: i contenuti a priorità bassa non la collidono. */
    val bottomAdBandOccupied: Boolean = false,
    /** Dialog di schermata aperti: i contenuti a priorità bassa restano nascosti. */
    val shellDialogCount: Int = 0,
) {

    /**
     * True when no snackbar, bottom sheet or expanded player is covering the
     * shell, so a home overlay can be shown.
     *
     * This is the single source of truth for "the home surface is free".
     */
    val shellEligibleForHomeOverlay: Boolean
        get() = !snackbarVisible &&
            bottomSheetCount == 0 &&
            !expandedPlayerVisible

    /**
     * Manina-specific eligibility: same as home-overlay.
     */
    val shellEligibleForManina: Boolean
        get() = shellEligibleForHomeOverlay

    /**
     * Hint a priorità bassa. Oltre alle regole della home, bloccato da dialog
     * di schermata, dalla Manina visibile e dalla fascia ads in basso.
     */
    val shellEligibleForLowPriorityHint: Boolean
        get() = shellEligibleForHomeOverlay &&
            shellDialogCount == 0 &&
            !maninaShouldBeVisible &&
            !bottomAdBandOccupied

    /**
     * Derived, not stored: a snackbar or sheet hides the Manina without clearing maninaRequested,
     * so it returns once the shell is free again.
     */
    val maninaShouldBeVisible: Boolean
        get() = maninaRequested &&
            !dismissedForSession &&
            shellEligibleForManina
}
