package it.rcs.corriere.core.common.tracking

/**
 * Abstraction for tracking screen views in Blueshift (Android ViewName events).
 */
interface BlueshiftScreenTracker {

    /**
     * Logs a Blueshift ViewName event when the user opens a screen.
     *
     * @param viewName Blueshift standard text for the viewed screen (use [BlueshiftScreenName]).
     */
    fun trackScreenView(viewName: String)
}
