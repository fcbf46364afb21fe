/*
 * Drives the saved-articles and collections screen by turning each SavedCollectionsEvent into
 * state updates, one-shot effects or background work on viewModelScope. Initialize starts three
 * long-lived observers: bookmarked ids, Continue Reading entries and auth state. Each observer's
 * Job field makes it start at most once, while the saved-article and collection loads run again on
 * every call. Batch deletion of Continue Reading entries keeps its selection in this state, and
 * ContinueReadingDeletionCoordinator handles staging, undo and commit, reporting the pending count
 * back through a callback. Page views are tracked per tab, with repeats filtered through
 * lastTrackedTab, which is reset each time the screen becomes active.
 */
package it.rcs.corriere.feature.savedcollections

import android.util.Log
import androidx.lifecycle.viewModelScope
import it.rcs.corriere.core.common.BaseCorriereViewModel
import it.rcs.corriere.core.domain.auth.model.AuthState
import it.rcs.corriere.core.domain.auth.usecase.GetCurrentAuthStateUseCase
import it.rcs.corriere.core.domain.readingprogress.holder.ReadingProgressPendingDeletionHolder
import it.rcs.corriere.core.domain.readingprogress.usecase.ObserveContinueReadingUseCase
import it.rcs.corriere.core.domain.readingprogress.usecase.PruneExpiredReadingProgressUseCase
import it.rcs.corriere.core.domain.readingprogress.usecase.RemoveReadingProgressEntriesUseCase
import it.rcs.corriere.core.domain.saved.BookmarkedArticleIdsObserver
import it.rcs.corriere.core.domain.saved.BookmarkedArticleIdsRefresher
import it.rcs.corriere.core.domain.saved.model.SavedArticleGroup
import it.rcs.corriere.core.domain.saved.model.toSavedArticleGroups
import it.rcs.corriere.core.domain.saved.repository.SavedArticlesSource
import it.rcs.corriere.core.domain.tracking.model.TrackingEvent
import it.rcs.corriere.core.domain.tracking.perte.PerTeTracking
import it.rcs.corriere.core.domain.tracking.usecase.TrackEventUseCase
import it.rcs.corriere.feature.savedcollections.continuereading.ContinueReadingDeletionCoordinator
import it.rcs.corriere.feature.savedcollections.continuereading.selectionAfterSelectAllToggle
import it.rcs.corriere.feature.savedcollections.continuereading.toggleSelection
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * The last three constructor parameters are not kept as properties; they are used only to build
 * deletionCoordinator.
 */
class SavedCollectionsViewModel(
    private val savedArticlesSource: SavedArticlesSource,
    private val bookmarkedArticleIdsObserver: BookmarkedArticleIdsObserver,
    private val bookmarkedArticleIdsRefresher: BookmarkedArticleIdsRefresher,
    private val observeContinueReading: ObserveContinueReadingUseCase,
    private val pruneExpiredReadingProgress: PruneExpiredReadingProgressUseCase,
    private val getCurrentAuthState: GetCurrentAuthStateUseCase,
    private val trackEvent: TrackEventUseCase,
    removeReadingProgressEntries: RemoveReadingProgressEntriesUseCase,
    pendingDeletionHolder: ReadingProgressPendingDeletionHolder,
    appScope: CoroutineScope,
) : BaseCorriereViewModel<SavedCollectionsState, SavedCollectionsEvent, SavedCollectionsEffect>(
    SavedCollectionsState(),
) {

    /**
     * Last value received from OnScreenActiveChanged. It starts false, so the first report of true
     * is not treated as a repeat.
     */
    private var screenActive: Boolean = false

    /**
     * The observer jobs are set once and never reset to null, so each observer starts at most once
     * for the lifetime of this ViewModel, however many Initialize events arrive.
     */
    private var authStateJob: Job? = null
    private var bookmarkedIdsJob: Job? = null
    private var continueReadingJob: Job? = null

    /**
     * appScope is passed as commitScope, a scope separate from viewModelScope. Every change in the
     * coordinator's pending count is copied into pendingDeletionCount in the state.
     */
    private val deletionCoordinator = ContinueReadingDeletionCoordinator(
        removeEntries = removeReadingProgressEntries,
        pendingDeletionHolder = pendingDeletionHolder,
        screenScope = viewModelScope,
        commitScope = appScope,
        onPendingCountChanged = { count -> updateState { copy(pendingDeletionCount = count) } },
    )

    // Keeps the saved articles in sync with the shared bookmarked-id set.
    private fun observeBookmarkedIds() {
        // A second call while a collection job exists does nothing, so the same flow is never
        // collected twice.
        if (bookmarkedIdsJob != null) return
        bookmarkedIdsJob = viewModelScope.launch {
            // Each emitted id set prunes the current article groups through reconcile; it never
            // adds articles that are not already in state.
            bookmarkedArticleIdsObserver.ids.collect { ids -> reconcile(ids) }
        }
    }

    private fun primeBookmarkedIds() {
        // Fire-and-forget, with no Job kept, so every Initialize launches another refreshIfStale
        // call.
        viewModelScope.launch { bookmarkedArticleIdsRefresher.refreshIfStale() }
    }

    override fun onEvent(event: SavedCollectionsEvent) {
        when (event) {
            is SavedCollectionsEvent.Initialize -> {
                // The tab is set before any loading starts. No page view is tracked here; that
                // happens when the screen reports itself active.
                updateState { copy(selectedTab = event.initialTab) }
                observeBookmarkedIds()
                primeBookmarkedIds()
                observeContinueReadingEntries()
                observeAuthState()
                // These two loads have no guard, so a repeated Initialize reloads both lists.
                loadSavedArticles()
                loadCollections()
            }
            is SavedCollectionsEvent.OnScreenActiveChanged -> handleScreenActiveChanged(event.isActive)
            is SavedCollectionsEvent.SelectTab -> {
                // Switching tabs ends any batch selection and commits a pending deletion.
                exitDeleteSelection()
                // Selection is cleared first, then any staged deletion is committed before the tab
                // changes.
                deletionCoordinator.commit()
                updateState { copy(selectedTab = event.tab) }
                // Tracked only when the new tab differs from the last tracked one.
                trackTabPageView(event.tab)
            }
            SavedCollectionsEvent.ProfileClicked -> viewModelScope.launch {
                sendEffect(SavedCollectionsEffect.NavigateToSettings)
            }
            SavedCollectionsEvent.CreateCollectionClicked -> viewModelScope.launch {
                sendEffect(SavedCollectionsEffect.OpenCreateCollectionSheet)
            }
            SavedCollectionsEvent.BackClicked -> viewModelScope.launch {
                sendEffect(SavedCollectionsEffect.NavigateBack)
            }
            is SavedCollectionsEvent.CollectionMoreClicked -> updateState {
                copy(contextMenuCollectionId = event.collectionId)
            }
            SavedCollectionsEvent.DismissContextMenu -> updateState {
                copy(contextMenuCollectionId = null)
            }
            is SavedCollectionsEvent.CollectionRenameClicked -> {
                // The context menu is closed in state before the rename sheet effect is sent.
                updateState { copy(contextMenuCollectionId = null) }
                viewModelScope.launch {
                    sendEffect(
                        SavedCollectionsEffect.OpenRenameCollectionSheet(
                            collectionId = event.collection.id,
                            currentName = event.collection.name,
                        ),
                    )
                }
            }
            is SavedCollectionsEvent.CollectionDeleteClicked ->
                deleteCollection(event.collectionId)
            is SavedCollectionsEvent.ArticleClicked -> {
                viewModelScope.launch {
                    sendEffect(
                        SavedCollectionsEffect.NavigateToArticleDetail(
                            contentUrl = event.contentUrl,
                            webViewFallbackUrl = event.webViewFallbackUrl,
                        ),
                    )
                }
            }
            is SavedCollectionsEvent.ArticleBookmarkClicked -> {
                viewModelScope.launch {
                    sendEffect(SavedCollectionsEffect.OpenSaveSheet(articleId = event.articleId))
                }
            }
            is SavedCollectionsEvent.CollectionClicked -> {
                viewModelScope.launch {
                    sendEffect(
                        SavedCollectionsEffect.NavigateToCollectionDetail(
                            collectionId = event.collectionId,
                            collectionName = event.collectionName,
                        ),
                    )
                }
            }
            is SavedCollectionsEvent.ArticleRemovedFromSaved -> removeArticleFromState(event.articleId)
            // The whole collection list is reloaded rather than the new collection being inserted
            // locally.
            SavedCollectionsEvent.CollectionCreated -> loadCollections()
            SavedCollectionsEvent.Refresh -> refresh()
            // Opening from the menu starts with nothing selected, while a long press starts with
            // the pressed row selected.
            SavedCollectionsEvent.DeleteFromHistoryClicked -> enterDeleteSelection(preselectedId = null)
            is SavedCollectionsEvent.ContinueReadingLongPressed -> enterDeleteSelection(preselectedId = event.articleId)
            is SavedCollectionsEvent.DeletionSelectionToggled -> toggleDeletionSelection(event.articleId)
            SavedCollectionsEvent.SelectAllForDeletionToggled -> toggleSelectAllForDeletion()
            SavedCollectionsEvent.ExitDeleteSelection -> exitDeleteSelection()
            SavedCollectionsEvent.DeleteSelectedClicked -> deleteSelected()
            // Undo goes straight to the coordinator; dismissing the toast or backgrounding the app
            // commits instead.
            SavedCollectionsEvent.UndoPendingDeletion -> deletionCoordinator.undo()
            SavedCollectionsEvent.DeletionToastDismissed -> deletionCoordinator.commit()
            SavedCollectionsEvent.AppBackgrounded -> deletionCoordinator.commit()
        }
    }

    private fun observeContinueReadingEntries() {
        if (continueReadingJob != null) return
        continueReadingJob = viewModelScope.launch {
            // catch logs upstream errors and lets the flow complete, so after a failure no further
            // entries arrive and the last collected list stays in state.
            observeContinueReading()
                .catch { throwable ->
                    Log.e(TAG, "observeContinueReading failed", throwable)
                }
                .collect { entries ->
                    updateState { copy(continueReadingEntries = entries) }
                }
        }
    }

    // Clears the user's saved content once the user is no longer signed in.
    private fun observeAuthState() {
        if (authStateJob != null) return
        authStateJob = viewModelScope.launch {
            // Mapped to a Boolean and deduplicated, so user content is cleared once per transition
            // to signed-out, including when the first value is already signed-out, and not on
            // every emission.
            getCurrentAuthState()
                .map { authState -> authState is AuthState.Authenticated }
                .distinctUntilChanged()
                .collect { isAuthenticated ->
                    if (!isAuthenticated) {
                        clearUserContent()
                    }
                }
        }
    }

    private fun clearUserContent() {
        // The coordinator is told to discard rather than commit. pendingDeletionCount is also
        // zeroed here directly, while continueReadingEntries and selectedTab are left as they are.
        deletionCoordinator.discard()
        updateState {
            copy(
                articleGroups = emptyList(),
                collections = emptyList(),
                pendingDeletionCount = 0,
                isDeleteSelectionActive = false,
                selectedForDeletionIds = emptySet(),
            )
        }
    }

    private fun loadSavedArticles() {
        viewModelScope.launch {
            // isLoading is set before the request and reset in both outcomes.
            updateState { copy(isLoading = true) }
            runCatching { savedArticlesSource.getBookmarksDetailsList() }
                .onSuccess { articles ->
                    updateState {
                        copy(
                            isLoading = false,
                            articleGroups = articles.toSavedArticleGroups(),
                        )
                    }
                }
                .onFailure { throwable ->
                    Log.e(TAG, "loadSavedArticles failed", throwable)
                    // On failure the previous articleGroups are kept and nothing is shown to the
                    // user apart from the loading flag clearing.
                    updateState { copy(isLoading = false) }
                }
        }
    }

    private fun loadCollections() {
        viewModelScope.launch {
            updateState { copy(collectionsIsLoading = true) }
            runCatching { savedArticlesSource.listCollections() }
                .onSuccess { collections ->
                    updateState {
                        copy(
                            collectionsIsLoading = false,
                            collectionsHasError = false,
                            collections = collections,
                        )
                    }
                }
                .onFailure { throwable ->
                    if (throwable is CancellationException) throw throwable
                    Log.e(TAG, "loadCollections failed", throwable)
                    // collectionsHasError stays true until a later successful load or refresh
                    // clears it.
                    updateState { copy(collectionsIsLoading = false, collectionsHasError = true) }
                }
        }
    }

    private fun deleteCollection(collectionId: String) {
        // The menu closes immediately, before the delete request completes.
        updateState { copy(contextMenuCollectionId = null) }
        viewModelScope.launch {
            runCatching { savedArticlesSource.deleteCollection(collectionId) }
                .onSuccess {
                    updateState {
                        // The local list is filtered only after the server call succeeds. On
                        // failure the collection stays visible and only a log entry records the
                        // error.
                        copy(collections = collections.filterNot { it.id == collectionId })
                    }
                }
                .onFailure { throwable ->
                    Log.e(TAG, "deleteCollection failed for collection $collectionId", throwable)
                }
        }
    }

    private fun refresh() {
        viewModelScope.launch {
            // isRefreshing is separate from isLoading and collectionsIsLoading, so a refresh does
            // not bring back the initial-load indicators.
            updateState { copy(isRefreshing = true) }
            // Reload both lists in parallel; the indicator clears only after both land.
            val articlesDeferred = async {
                runCatching { savedArticlesSource.getBookmarksDetailsList() }
                    .onSuccess { articles ->
                        updateState { copy(articleGroups = articles.toSavedArticleGroups()) }
                    }
                    .onFailure { throwable ->
                        Log.e(TAG, "refresh: saved articles reload failed", throwable)
                    }
            }
            val collectionsDeferred = async {
                runCatching { savedArticlesSource.listCollections() }
                    .onSuccess { collections ->
                        updateState {
                            copy(collectionsHasError = false, collections = collections)
                        }
                    }
                    .onFailure { throwable ->
                        if (throwable is CancellationException) throw throwable
                        Log.e(TAG, "refresh: collections reload failed", throwable)
                        updateState { copy(collectionsHasError = true) }
                    }
            }
            // The awaits only wait for completion. Each block handles its own failure, so await
            // does not rethrow a load error apart from a rethrown collections cancellation.
            articlesDeferred.await()
            collectionsDeferred.await()
            // Cleared even when both reloads failed; failures only show through collectionsHasError
            // and the log.
            updateState { copy(isRefreshing = false) }
        }
    }

    /**
     * Only local state changes here; no request to the saved-articles source is made.
     */
    private fun removeArticleFromState(articleId: String) {
        updateState {
            copy(articleGroups = withArticleRemoved(articleGroups, articleId))
        }
    }

    /**
     * Keeps only articles whose id is in the set and drops groups left empty. For example, groups
     * A with articles 1 and 2 and B with article 3, reconciled against {1}, become just A with
     * article 1.
     */
    private fun reconcile(bookmarkedIds: Set<String>) {
        updateState {
            val reconciledGroups = articleGroups
                .map { group ->
                    group.copy(
                        articles = group.articles.filter { article ->
                            article.id in bookmarkedIds
                        },
                    )
                }
                .filter { group -> group.articles.isNotEmpty() }
            copy(articleGroups = reconciledGroups)
        }
    }

    /**
     * Same pruning as reconcile but for a single id. Removing article 3 from the groups above
     * drops group B entirely.
     */
    private fun withArticleRemoved(
        articleGroups: List<SavedArticleGroup>,
        articleId: String,
    ): List<SavedArticleGroup> = articleGroups
        .map { group ->
            group.copy(articles = group.articles.filter { it.id != articleId })
        }
        .filter { it.articles.isNotEmpty() }

    /**
     * Runs only on an actual change of visibility, so the commit and the page view happen once per
     * transition.
     */
    private fun handleScreenActiveChanged(isActive: Boolean) {
        // Ignore repeats of the current active flag.
        if (screenActive == isActive) return
        screenActive = isActive
        if (!isActive) {
            // Leaving the screen ends any batch selection and commits a pending deletion.
            exitDeleteSelection()
            deletionCoordinator.commit()
            return
        }
        // The screen is visible again: prune expired Continue Reading entries.
        pruneExpiredContinueReading()
        // Reset so the current tab is tracked again on re-entry.
        lastTrackedTab = null
        // The tab is read from current state, since this event carries no tab.
        trackTabPageView(state.value.selectedTab)
    }

    private fun pruneExpiredContinueReading() {
        // Fire-and-forget; nothing here updates state with the result.
        viewModelScope.launch { pruneExpiredReadingProgress() }
    }

    // Enters selection mode, pre-selecting the given row if any; a no-op while
    // a selection is already active.
    private fun enterDeleteSelection(preselectedId: String?) {
        if (state.value.isDeleteSelectionActive) return
        updateState {
            copy(
                isDeleteSelectionActive = true,
                selectedForDeletionIds = setOfNotNull(preselectedId),
            )
        }
    }

    private fun toggleDeletionSelection(articleId: String) {
        updateState {
            // Adding or removing the id is decided by toggleSelection from the current set.
            copy(selectedForDeletionIds = toggleSelection(selectedForDeletionIds, articleId))
        }
    }

    private fun toggleSelectAllForDeletion() {
        updateState {
            // The candidate ids come from the Continue Reading entries currently in state, not
            // from the saved-article groups.
            val ids = continueReadingEntries.map { it.articleId }
            copy(
                selectedForDeletionIds = selectionAfterSelectAllToggle(selectedForDeletionIds, ids),
            )
        }
    }

    private fun exitDeleteSelection() {
        // Returning early skips a state update when selection mode is already off.
        if (!state.value.isDeleteSelectionActive) return
        updateState { copy(isDeleteSelectionActive = false, selectedForDeletionIds = emptySet()) }
    }

    // Stage the current selection for deletion and exit selection mode.
    private fun deleteSelected() {
        // The ids are read before the state is cleared, so the coordinator receives the selection
        // as it was.
        val selectedIds = state.value.selectedForDeletionIds
        // An empty selection stages nothing and leaves selection mode on.
        if (selectedIds.isEmpty()) return
        updateState { copy(isDeleteSelectionActive = false, selectedForDeletionIds = emptySet()) }
        deletionCoordinator.stage(selectedIds)
    }

    /**
     * A null value means the next call tracks whatever tab it is given.
     */
    private var lastTrackedTab: SavedCollectionsTab? = null

    // Tracks a page view per sub-tab, skipping repeats of the last tracked tab.
    private fun trackTabPageView(tab: SavedCollectionsTab) {
        if (tab == lastTrackedTab) return
        lastTrackedTab = tab
        // The same sub-section string is used both for the page name and for the cor.subsection
        // extra.
        val subSection = when (tab) {
            SavedCollectionsTab.CONTINUE_READING -> "continua-a-leggere"
            SavedCollectionsTab.ALL -> "salvati"
            SavedCollectionsTab.MY_COLLECTIONS -> "raccolte"
        }
        trackEvent(
            TrackingEvent.TrackingPage(
                pageName = PerTeTracking.subSectionPage(subSection),
                section = "per-te",
                extras = mapOf("cor.subsection" to subSection),
            ),
        )
    }

    private companion object {
        /**
         * Log tag used for every error logged by this ViewModel.
         */
        const val TAG = "SavedCollectionsVM"
    }
}
