package it.rcs.corriere.shell.userlocal

/**
 * Events the city/location selector overlay can send.
 */
sealed interface UserLocalCitySelectorEvent {
    /** Sent when the overlay is first shown. */
    data object Initialize : UserLocalCitySelectorEvent

    /** A city was tapped. */
    data class OnCityClicked(val cityId: String) : UserLocalCitySelectorEvent

    /** Guest CTA: open login. */
    data object OnLoginClicked : UserLocalCitySelectorEvent

    /**
     * Guest CTA: open signup, the counterpart of OnLoginClicked.
     */
    data object OnSignupClicked : UserLocalCitySelectorEvent

    /** Retry the initial load. */
    data object OnRetry : UserLocalCitySelectorEvent

    /** Close the selector. */
    data object OnClose : UserLocalCitySelectorEvent
}
