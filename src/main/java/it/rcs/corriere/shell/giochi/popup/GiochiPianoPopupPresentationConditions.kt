package it.rcs.corriere.shell.giochi.popup

/**
 * Snapshot of the shell/navigation state checked by
 * [GiochiPianoPopupPresentationGate] before the popup may be shown.
 *
 * Plain data carrier; the gate decides the rejection priority.
 */
internal data class GiochiPianoPopupPresentationConditions(
    val isGiochiTabActive: Boolean,
    val isGiochiHome: Boolean,
    val isMainDestination: Boolean,
    val isBottomSheetOpen: Boolean,
    val isShellDialogOpen: Boolean,
    val isInterstitialPresenting: Boolean,
)
