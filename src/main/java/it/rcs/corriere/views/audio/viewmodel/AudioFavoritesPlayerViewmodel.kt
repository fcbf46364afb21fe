/*
 * Holds one audio item for the player as a StateFlow. loadData picks a lookup by content type on
 * the IO dispatcher. It converts a found record with the matching buildFrom and publishes it, or
 * publishes null when nothing matches. onFavoriteToggle flips the saved state by id and reports
 * the result.
 */
package it.rcs.corriere.views.audio.viewmodel

import it.rcs.corriere.views.audio.model.ui.AudioSavedContentType
import it.rcs.corriere.views.audio.model.ui.AudioSavedContentUIModel
import it.rcs.corriere.views.audio.model.ui.ContinueToListenUIModel
import it.rcs.corriere.views.audio.model.ui.FavoriteUIModel
import it.rcs.corriere.views.audio.model.ui.RecentlyListenUIModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

class AudioFavoritesPlayerViewmodel : BasePodcastViewModel() {

    /**
     * Starts as null, so observers see no item until loadData completes; only this class writes
     * it, while callers read uiModel.
     */
    private val _uiModel = MutableStateFlow<AudioSavedContentUIModel?>(null)
    val uiModel: StateFlow<AudioSavedContentUIModel?> = _uiModel

    suspend fun loadData(id: String, savedContentType: AudioSavedContentType) =
        withContext(Dispatchers.IO) {
            when (savedContentType) {
                AudioSavedContentType.SavedContent -> {
                    // A missing record resets the state to null instead of leaving a previously
                    // loaded item visible; the other two branches follow the same rule.
                    savedContentsUseCase.getSavedContentsWithDetailsById(id)?.let {
                        _uiModel.update { _ -> FavoriteUIModel.buildFrom(it) }
                    } ?: run { _uiModel.update { _ -> null } }
                }
                AudioSavedContentType.RecentlyListenedContent -> {
                    recentlyListenedUseCases.getRecentlyListenedWithDetailsById(id)?.let {
                        _uiModel.update { _ -> RecentlyListenUIModel.buildFrom(it) }
                    } ?: run { _uiModel.update { _ -> null } }
                }
                AudioSavedContentType.ContinueToListenContent -> {
                    continueToListensUseCase.getContinueToListenWithDetailsById(id)?.let {
                        _uiModel.update { _ -> ContinueToListenUIModel.buildFrom(it) }
                    } ?: run { _uiModel.update { _ -> null } }
                }
            }
        }

    /**
     * The value of toggleSaveContent is discarded by run; the caller gets what isSaved reports
     * after the toggle has finished.
     */
    suspend fun onFavoriteToggle(item: AudioSavedContentUIModel) =
        savedContentsUseCases.toggleSaveContent(item.id).run {
            savedContentsUseCases.isSaved(item.id)
        }
}
