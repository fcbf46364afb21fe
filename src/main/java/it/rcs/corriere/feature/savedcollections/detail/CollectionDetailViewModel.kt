/*
 * Drives the collection detail screen: UI events reach onEvent, which either emits one-shot
 * navigation effects or, on Initialize, records the collection id and starts a load. loadBookmarks
 * fetches the collection's bookmarks, groups them and writes them into state. A single long-lived
 * collector on the bookmarked-ids flow reloads whichever collection is current each time that flow
 * emits. The three mutable fields are shared between these paths, and the collector is only
 * started by Initialize.
 */
package it.rcs.corriere.feature.savedcollections.detail

import android.util.Log
import androidx.lifecycle.viewModelScope
import it.rcs.corriere.core.common.BaseCorriereViewModel
import it.rcs.corriere.core.domain.saved.BookmarkedArticleIdsObserver
import it.rcs.corriere.core.domain.saved.model.toSavedArticleGroups
import it.rcs.corriere.core.domain.saved.repository.SavedArticlesSource
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch

/**
 * ViewModel per la schermata "Dettaglio collection".
 * State machine MVI; legge i bookmark della collection dal [SavedArticlesSource]
 * e li sezioniamo per giorno client-side via [toSavedArticleGroups].
 */
class CollectionDetailViewModel(
    private val savedArticlesSource: SavedArticlesSource,
    private val bookmarkedArticleIdsObserver: BookmarkedArticleIdsObserver,
) : BaseCorriereViewModel<CollectionDetailState, CollectionDetailEvent, CollectionDetailEffect>(
    CollectionDetailState(),
) {

    /**
     * Holds the in-flight load so that a newer request can cancel it; without this, a slow earlier
     * fetch could overwrite the groups of a newer collection.
     */
    private var loadJob: Job? = null
    private var bookmarkedIdsJob: Job? = null
    /**
     * The ids collector reads this to know what to reload; it is null until the first Initialize.
     */
    private var currentCollectionId: String? = null

    override fun onEvent(event: CollectionDetailEvent) {
        when (event) {
            is CollectionDetailEvent.Initialize -> initialize(event.collectionId, event.collectionName)
            CollectionDetailEvent.BackClicked -> viewModelScope.launch { sendEffect(CollectionDetailEffect.NavigateBack) }
            is CollectionDetailEvent.ArticleClicked -> viewModelScope.launch {
                // A blank URL produces no navigation, only a warning log.
                if (event.contentUrl.isNotBlank()) {
                    sendEffect(
                        CollectionDetailEffect.NavigateToArticleDetail(
                            contentUrl = event.contentUrl,
                            webViewFallbackUrl = event.webViewFallbackUrl,
                        ),
                    )
                } else {
                    Log.w(TAG, "ArticleClicked with blank contentUrl — ignored")
                }
            }
            is CollectionDetailEvent.ArticleBookmarkClicked -> viewModelScope.launch {
                sendEffect(CollectionDetailEffect.OpenSaveSheet(articleId = event.articleId))
            }
        }
    }

    private fun initialize(collectionId: String, collectionName: String) {
        // Switching to a different id resets the groups to the default state, so the old articles
        // never appear under the new name; re-initializing with the same id keeps them visible
        // while the reload runs.
        if (collectionId != currentCollectionId) updateState { copy(articleGroups = CollectionDetailState().articleGroups) }
        currentCollectionId = collectionId
        updateState { copy(collectionName = collectionName) }
        observeBookmarkedIds()
        loadBookmarks(collectionId)
    }

    /**
     * Osserva cambi in [BookmarkedArticleIdsObserver] e ricarica.
     *
     * Usa `drop(1)` per scartare la prima emissione del flow: il primo
     * caricamento dei bookmark è già triggerato da `loadBookmarks(collectionId)`
     * in initialize(), riattivarlo dal flow produrrebbe un doppio fetch.
     * Le emissioni successive ricaricano il payload.
     */
    private fun observeBookmarkedIds() {
        // The collector starts once per ViewModel and reads currentCollectionId at each emission,
        // so a later Initialize with another id redirects reloads without restarting it.
        if (bookmarkedIdsJob != null) return
        bookmarkedIdsJob = viewModelScope.launch {
            bookmarkedArticleIdsObserver.ids
                .drop(1)
                .collect {
                    currentCollectionId?.let(::loadBookmarks)
                }
        }
    }

    private fun loadBookmarks(collectionId: String) {
        // Cancelling first means only the most recent call can write state.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            updateState { copy(isLoading = true) }
            runCatching {
                savedArticlesSource.getCollectionBookmarks(collectionId)
            }.onSuccess { articles ->
                updateState {
                    copy(
                        isLoading = false,
                        articleGroups = articles.toSavedArticleGroups(),
                    )
                }
            }.onFailure { e ->
                if (e is CancellationException) throw e
                // Cancellation is rethrown above, so a superseded load ends without logging; other
                // failures stop the loading flag but keep the previous groups.
                Log.e(TAG, "loadBookmarks failed for collection $collectionId", e)
                updateState { copy(isLoading = false) }
            }
        }
    }

    private companion object {
        const val TAG = "CollectionDetailVM"
    }
}
