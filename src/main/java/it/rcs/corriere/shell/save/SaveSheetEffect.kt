/*
 * One-shot outcomes of the save sheet for the UI: closing, navigating, or showing a toast; the two
 * data classes carry the collection name or article id that their dismiss-with-toast needs.
 */
package it.rcs.corriere.shell.save

sealed interface SaveSheetEffect {
    data object Dismiss : SaveSheetEffect
    data object NavigateToLogin : SaveSheetEffect
    data object NavigateToRegister : SaveSheetEffect

    data object NavigateToSavedCollections : SaveSheetEffect

    data object ShowErrorToast : SaveSheetEffect

    data class DismissAndShowRemoveSuccessToast(val collectionName: String) : SaveSheetEffect

    data class DismissAndShowRemoveFromSavedContentsToast(val articleId: String) : SaveSheetEffect
}
