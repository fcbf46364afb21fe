/*
 * Fetches bookmarked article details from the view model's source and, on success, groups them
 * into the articleGroups state. On failure it logs the error, and in both cases it returns the
 * Result so callers can react.
 */
package it.rcs.corriere.feature.savedcollections

import android.util.Log
import it.rcs.corriere.core.domain.saved.model.SavedArticleUiModel
import it.rcs.corriere.core.domain.saved.model.toSavedArticleGroups

private class ArticlesLoader(private val model: SavedCollectionsViewModel) {
    suspend fun load(): Result<List<SavedArticleUiModel>> {
        val result =
            runCatching { model.savedArticlesSource.getBookmarksDetailsList() }
        result.onSuccess { articles ->
            model.updateState { current -> current.copy(articleGroups = articles.toSavedArticleGroups()) }
        }
        result.onFailure { e ->
            Log.e("SavedCollectionsVM", "refresh: loadSavedArticles failed", e)
        }
        return result
    }
}
