package it.rcs.corriere.feature.savedcollections

import android.util.Log
import kotlin.coroutines.cancellation.CancellationException

import it.rcs.corriere.core.domain.saved.model.CollectionUiModel

/**
 * Collections-loading step of [SavedCollectionsViewModel.refresh]: awaits
 * `savedArticlesSource.listCollections()`. On success the fresh list is
 * copied into the state's `collections` and the error flag is cleared; on
 * failure the error is logged and `isError` is raised.
 *
 * Returns the [Result] of the load instead of throwing (cancellation still
 * propagates), so the caller can
 * inspect the outcome itself.
 */
internal class SavedCollectionsRefreshCollectionsDeferred(
    private val viewModel: SavedCollectionsViewModel,
) {
    /**
     * Exactly one of the two branches below runs, since a Result holds either a value or an
     * exception.
     */
    suspend operator fun invoke(): Result<List<CollectionUiModel>> =
        runCatching { viewModel.savedArticlesSource.listCollections() }
            .also { result ->
                result.getOrNull()?.let { collections ->
                    viewModel.updateState { copy(isError = false, collections = collections) }
                }
                result.exceptionOrNull()?.let { t ->
                    if (t is CancellationException) throw t
                    Log.e("SavedCollectionsVM", "refresh: loadCollections failed", t)
                    // Only the flag changes here, so the previously loaded collections stay in
                    // state alongside the error.
                    viewModel.updateState { copy(isError = true) }
                }
            }
}
