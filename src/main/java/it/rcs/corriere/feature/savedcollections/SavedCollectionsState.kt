/*
 * Holds one immutable snapshot of the saved-collections screen: the selected tab, separate
 * loading, refresh and error flags, saved article groups and collections, continue-reading
 * entries, login and bookmark data, and multi-select deletion state.
 */
package it.rcs.corriere.feature.savedcollections

import it.rcs.corriere.core.domain.readingprogress.model.ReadingProgressEntry
import it.rcs.corriere.core.domain.saved.model.CollectionUiModel
import it.rcs.corriere.core.domain.saved.model.SavedArticleGroup

/**
 * Every field has a default, so SavedCollectionsState() is a starting state on the ALL tab with
 * nothing loading, no entries and nothing selected.
 */
data class SavedCollectionsState(
    val selectedTab: SavedCollectionsTab = SavedCollectionsTab.ALL,
    val isLoading: Boolean = false,
    val collectionsIsLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val collectionsHasError: Boolean = false,
    val articleGroups: List<SavedArticleGroup> = emptyList(),
    val collections: List<CollectionUiModel> = emptyList(),
    val contextMenuCollectionId: String? = null,
    val continueReadingEntries: List<ReadingProgressEntry> = emptyList(),
    val hasLoadedContinueReading: Boolean = false,
    val isLoggedIn: Boolean = false,
    val bookmarkedArticleIds: Set<String> = emptySet(),
    val isDeleteSelectionActive: Boolean = false,
    val selectedForDeletionIds: Set<String> = emptySet(),
    val pendingDeletionCount: Int = 0,
)
