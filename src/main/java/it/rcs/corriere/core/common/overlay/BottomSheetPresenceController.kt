package it.rcs.corriere.core.common.overlay

/**
 * Contract used by bottom-sheet composables to signal their presence on the current screen.
 */
interface BottomSheetPresenceController {

    /** Called when a modal bottom sheet becomes visible. */
    fun onBottomSheetShown()

    /** Called when a modal bottom sheet is hidden or removed from composition. */
    fun onBottomSheetHidden()
}
