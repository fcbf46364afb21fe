/*
 * An immutable snapshot of navigation: the shown entry, a back stack list, and flags for the save
 * sheet, city selector, web sync dialog and text-size overlay.
 */
package it.rcs.corriere.navigation

data class AppNavigationState(
    val currentEntry: BackStackEntry = BackStackEntry.push(AppDestination.Splash),
    val backStack: List<BackStackEntry> = emptyList(),
    val saveSheetArticleId: String? = null,
    val saveSheetIsForRemoval: Boolean = false,
    val showCitySelector: Boolean = false,
    val webSyncDialog: WebSyncMessageVariant? = null,
    val isTextSizeOverlayOpen: Boolean = false,
) {
    val destination: AppDestination
        get() = currentEntry.destination

    /**
     * Swaps the entry and the stack in one copy and always closes the text-size overlay; the other
     * sheet and dialog fields carry over.
     */
    fun withCurrentEntry(
        currentEntry: BackStackEntry,
        backStack: List<BackStackEntry>,
    ): AppNavigationState =
        copy(
            currentEntry = currentEntry,
            backStack = backStack,
            isTextSizeOverlayOpen = false,
        )
}
