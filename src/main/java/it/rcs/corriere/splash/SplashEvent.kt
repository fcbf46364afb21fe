package it.rcs.corriere.splash

/**
 * All user interactions (events) that the Splash screen can send.
 */
sealed interface SplashEvent {
    /** Sent from the view when it enters composition. */
    data object Initialize : SplashEvent

    /**
     * User tapped "Update" in a manual update dialog.
     */
    data object UpdateConfirmClicked : SplashEvent

    /**
     * User dismissed a manual update dialog.
     */
    data object UpdateDismissClicked : SplashEvent
}
