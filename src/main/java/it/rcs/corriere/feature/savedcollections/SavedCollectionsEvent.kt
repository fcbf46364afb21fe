/*
 * Defines every user action and lifecycle signal the saved-collections screen can emit, as one
 * sealed interface of data classes and data objects. Because the interface is sealed, a Kotlin
 * `when` over it can be checked for exhaustiveness, so adding a case forces every exhaustive
 * handler to deal with it.
 */
package it.rcs.corriere.feature.savedcollections

import it.rcs.corriere.core.domain.saved.model.CollectionUiModel

sealed interface SavedCollectionsEvent {
    /**
     * When no tab is passed, initialization starts on `SavedCollectionsTab.ALL`.
     */
    data class Initialize(val initialTab: SavedCollectionsTab = SavedCollectionsTab.ALL) : SavedCollectionsEvent
    data class SelectTab(val tab: SavedCollectionsTab) : SavedCollectionsEvent
    /**
     * One event carries both directions: `true` when the screen becomes active, `false` when it
     * stops being active.
     */
    data class OnScreenActiveChanged(val isActive: Boolean) : SavedCollectionsEvent
    data object AppBackgrounded : SavedCollectionsEvent
    data object Refresh : SavedCollectionsEvent

    // Navigation
    data class ArticleClicked(
        val contentUrl: String,
        val webViewFallbackUrl: String?,
    ) : SavedCollectionsEvent
    data object ProfileClicked : SavedCollectionsEvent
    data object BackClicked : SavedCollectionsEvent

    // Collection and article interactions
    data object CreateCollectionClicked : SavedCollectionsEvent
    data object CollectionCreated : SavedCollectionsEvent
    data class CollectionClicked(val collectionId: String, val collectionName: String) : SavedCollectionsEvent
    data class CollectionMoreClicked(val collectionId: String) : SavedCollectionsEvent
    /**
     * Unlike its neighbours, rename carries the whole `CollectionUiModel` rather than only an id.
     */
    data class CollectionRenameClicked(val collection: CollectionUiModel) : SavedCollectionsEvent
    data class CollectionDeleteClicked(val collectionId: String) : SavedCollectionsEvent
    data class ArticleBookmarkClicked(val articleId: String) : SavedCollectionsEvent
    data class ArticleRemovedFromSaved(val articleId: String) : SavedCollectionsEvent

    // Deletion flow
    data object DeleteFromHistoryClicked : SavedCollectionsEvent
    data object ExitDeleteSelection : SavedCollectionsEvent
    /**
     * The article is identified by id alone, so each event flips that single article's selection.
     */
    data class DeletionSelectionToggled(val articleId: String) : SavedCollectionsEvent
    /**
     * No payload is carried, so a single event toggles the selection for all articles at once.
     */
    data object SelectAllForDeletionToggled : SavedCollectionsEvent
    data object DeleteSelectedClicked : SavedCollectionsEvent
    data object UndoPendingDeletion : SavedCollectionsEvent
    data object DeletionToastDismissed : SavedCollectionsEvent
    data class ContinueReadingLongPressed(val articleId: String) : SavedCollectionsEvent
    data object DismissContextMenu : SavedCollectionsEvent
}
