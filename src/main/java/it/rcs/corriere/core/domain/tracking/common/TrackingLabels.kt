package it.rcs.corriere.core.domain.tracking.common

/**
 * Shared human-readable labels describing UI surfaces and actions in tracking.
 */
object TrackingLabels {
    /**
     * These strings are the tracked values themselves, so changing the text changes what tracking
     * records.
     */
    const val TOPBAR_PROFILE = "Profilo"
    const val MENU_SHARE = "Condividi"
    const val MENU_SAVE = "Salva"
    const val MENU_SAVED = "Salvato"
    const val MENU_REMOVE = "Rimuovi"
}
