/*
 * Closed set of actions the home screen can report, from startup to tab reselection; being sealed,
 * a `when` over them can be exhaustive without an else branch.
 */
package it.rcs.corriere.feature.home

sealed interface HomeEvent {
    /**
     * hadBootstrapError defaults to false, so a bare Initialize() reports a startup without error.
     */
    data class Initialize(val hadBootstrapError: Boolean = false) : HomeEvent
    data class SelectSection(val index: Int) : HomeEvent
    data object ProfileClicked : HomeEvent
    data object LoginWallLoginClicked : HomeEvent
    data object LoginWallRegisterClicked : HomeEvent
    data object DismissLoginWallDialog : HomeEvent
    data object MoreSectionsClicked : HomeEvent
    data object NotificationPromptDismissed : HomeEvent
    data object NotificationPromptCtaClicked : HomeEvent
    data class HomeTabReselected(val homeTabAlreadySelected: Boolean) : HomeEvent
}
