package it.rcs.corriere.shell.giochi.popup

/**
 * Pure presentation-gate evaluator for the Giochi Piano popup.
 *
 * The function returns `null` only when the popup may be shown. Otherwise
 * it returns the first matching [GiochiPianoPopupRejection], in this order:
 *
 *   GIOCHI_TAB_NOT_SELECTED
 *   → DESTINATION_OVER_SHELL
 *   → NOT_ON_GIOCHI_HOME
 *   → INTERSTITIAL_ON_SCREEN
 *   → BOTTOM_SHEET_OPEN
 *   → SHELL_DIALOG_OPEN
 */
internal object GiochiPianoPopupPresentationGate {

    fun rejectionOf(
        conditions: GiochiPianoPopupPresentationConditions,
    ): GiochiPianoPopupRejection? =
        when {
            // The first true branch wins. For example, an unselected Giochi tab with a bottom
            // sheet open reports GIOCHI_TAB_NOT_SELECTED, not BOTTOM_SHEET_OPEN. Reordering the
            // branches changes which rejection callers see.
            !conditions.isGiochiTabActive -> GiochiPianoPopupRejection.GIOCHI_TAB_NOT_SELECTED
            !conditions.isMainDestination ->
                GiochiPianoPopupRejection.DESTINATION_OVER_SHELL
            !conditions.isGiochiHome -> GiochiPianoPopupRejection.NOT_ON_GIOCHI_HOME
            conditions.isInterstitialPresenting ->
                GiochiPianoPopupRejection.INTERSTITIAL_ON_SCREEN
            conditions.isBottomSheetOpen -> GiochiPianoPopupRejection.BOTTOM_SHEET_OPEN
            conditions.isShellDialogOpen -> GiochiPianoPopupRejection.SHELL_DIALOG_OPEN
            else -> null
        }
}
