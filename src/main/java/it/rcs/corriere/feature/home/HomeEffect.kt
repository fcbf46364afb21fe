/*
 * One-shot actions for the home screen UI to perform: show an error or consent notice, or navigate
 * to another screen.
 */
package it.rcs.corriere.feature.home

/**
 * Sealed, so a when over these effects can be exhaustive without an else branch.
 */
sealed interface HomeEffect {
    data class ShowError(val message: String) : HomeEffect
    data object ShowConsentNotice : HomeEffect

    data object NavigateToSettings : HomeEffect

    data object NavigateToLogin : HomeEffect

    data object NavigateToRegister : HomeEffect

    data object NavigateToCustomizeTabs : HomeEffect

    data object NavigateToNotificationPreferences : HomeEffect
}
