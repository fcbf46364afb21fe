/*
 * Defines the closed set of events a save sheet can receive, covering saving, collection creation,
 * renaming, removal and login prompts. Cases without a payload are data objects, so each compares
 * equal to itself and prints by name; cases that need an article, collection or name are data
 * classes.
 */
package it.rcs.corriere.shell.save

/**
 * Being sealed, its subtypes are confined to this package and module, so a when over it can be
 * exhaustive without an else branch.
 */
sealed interface SaveSheetEvent {
    /**
     * forceReopen is false when the caller omits it.
     */
    data class Initialize(val articleId: String, val forceReopen: Boolean = false) : SaveSheetEvent
    data object AddToSavedContents : SaveSheetEvent
    data object RemoveFromSavedContents : SaveSheetEvent
    data object CreateCollectionRequested : SaveSheetEvent
    /**
     * Carries the whole current name text, and equality compares that text.
     */
    data class NewCollectionNameChanged(val name: String) : SaveSheetEvent
    data object ConfirmCreateCollection : SaveSheetEvent
    data object BackFromCreateCollection : SaveSheetEvent
    data object DismissDuplicateError : SaveSheetEvent
    data object DismissSheet : SaveSheetEvent
    data object LoginRequested : SaveSheetEvent
    data object RegisterRequested : SaveSheetEvent
    data class AddToCollection(val collectionId: String) : SaveSheetEvent
    data class OpenRenameCollection(val collectionId: String, val currentName: String) : SaveSheetEvent
    data object NavigateToSavedCollectionsClicked : SaveSheetEvent
    data class RemoveFromCollection(val collectionId: String) : SaveSheetEvent
    /**
     * Carries no collection id, unlike RemoveFromCollection.
     */
    data object ConfirmRemoveFromCollection : SaveSheetEvent
    data object CancelRemoveFromCollection : SaveSheetEvent
    /** Inizializza il foglio in modalità rimozione. */
    data class InitializeForRemoval(val articleId: String) : SaveSheetEvent
    /** Apre solo la pagina di creazione raccolta. */
    data object OpenCreateCollectionOnly : SaveSheetEvent
}
