/*
 * Prepares the save sheet for one article: unauthenticated users only get a variant switch, while
 * signed-in users get collections and the article's saved collection IDs fetched concurrently,
 * applied only if the sheet still shows that article, then the save persisted if it was not
 * already bookmarked.
 */
package it.rcs.corriere.shell.save

import it.rcs.corriere.core.designsystem.components.saved.SaveSheetVariant
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

private suspend fun SaveSheetViewModel.initialize(articleId: String, isAuthenticated: Boolean) {
    coroutineScope {
        if (!isAuthenticated) {
            updateState { copy(variant = SaveSheetVariant.Unauthenticated) }
            return@coroutineScope
        }
        // Read before loading so the persist decision reflects bookmark state at open time.
        val wasSaved = bookmarkedStateHolder.ids.value.contains(articleId)
        // Each fetch catches its own failure and falls back to empty, so one failing call never
        // cancels the other or the scope.
        val collectionsDeferred = async { runCatching { repository.listCollections() }.getOrElse { emptyList() } }
        val savedIdsDeferred = async { runCatching { repository.getCollectionsForArticle(articleId) }.getOrElse { emptySet() } }
        val collections = collectionsDeferred.await()
        val savedIds = savedIdsDeferred.await()

        // Only apply the loaded data if the sheet still shows the same article
        if (state.value.articleId == articleId) {
            updateState {
                copy(
                    collections = collections,
                    savedCollectionIds = savedIds,
                    isLoaded = true,
                    variant = buildVariant(collections, null, savedIds, isLoaded = true),
                )
            }
        }

        if (!wasSaved) {
            persistSaveOnOpen(articleId)
        }
    }
}
