/*
 * Immutable snapshot of the home screen, whose defaults describe the first frame: loading, no
 * sections, index 0 and no dialog or prompt shown.
 */
package it.rcs.corriere.feature.home

data class HomeState(
    val isLoading: Boolean = true,
    val hasBootstrapError: Boolean = false,
    val isLoggedIn: Boolean = false,
    val sections: List<SectionItem> = emptyList(),
    val selectedSectionIndex: Int = 0,
    val showLoginWallDialog: Boolean = false,
    val isMenuPreferencesLoading: Boolean = false,
    val showNotificationPrompt: Boolean = false,
)
