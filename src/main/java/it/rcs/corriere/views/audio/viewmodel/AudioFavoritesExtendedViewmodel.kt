package it.rcs.corriere.views.audio.viewmodel

import it.rcs.corriere.views.audio.domain.ContinueToListenUseCases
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

import org.koin.java.KoinJavaComponent

class AudioFavoritesExtendedViewmodel : BasePodcastViewModel() {

    /**
     * Resolved lazily through Koin on first access.
     */
    private val continueListeningUseCases : ContinueToListenUseCases by KoinJavaComponent.inject(ContinueToListenUseCases::class.java)

    private val _uiModel = MutableStateFlow<List<AudioSavedContentUIModel>>(emptyList())
    val uiModel: StateFlow<List<AudioSavedContentUIModel>> = _uiModel


    /**
     * All content types share one flow on the IO dispatcher, so the type loaded last replaces the
     * whole list.
     */
    suspend fun loadData(type: AudioSavedContentType) = withContext(Dispatchers.IO){
        when (type) {
            AudioSavedContentType.ContinueToListenContent -> loadContinueListeningContents()
            AudioSavedContentType.RecentlyListenedContent -> loadRecentlyListeningContents()
            AudioSavedContentType.SavedContent -> getSavedContents()
        }
    }


    private suspend fun getSavedContents() {

        //Note: the query is limited to 30 items
        val queryResult = savedContentsUseCases.getSavedContentsWithDetails(30)

        val uiModel = queryResult.map { FavoriteUIModel.buildFrom(it) }
        _uiModel.value = uiModel
    }

     private suspend fun loadContinueListeningContents() {
         //Note: the whole continue to listen list is loaded, with no limit.
         val queryResult = continueListeningUseCases.getContinueToListenWithDetails()

         val uiModel = queryResult.map { ContinueToListenUIModel.buildFrom(it) }
         //Warn! this sets or resets the whole list shown
         _uiModel.value = uiModel
     }

    private suspend fun loadRecentlyListeningContents() {

        //Note: the query is limited to 30 items
        val queryResult = recentlyListenedUseCases.getRecentlyListenedWithDetails(30)

        val uiModel = queryResult.map { RecentlyListenUIModel.buildFrom(it) }
        //Warn! this sets or resets the whole list shown
        _uiModel.value = uiModel
    }

    suspend fun onFavoriteToggle(item: AudioSavedContentUIModel): Boolean {
        //Performs the toggle an eventually change the reactive _uiModel list delivered for UI rendering.
        //The returned boolean is indicating when the item is 'still' favorite after this call.

        savedContentsUseCases.toggleSaveContent(item.id)
        // Saved state is read back after the toggle rather than inferred, so the result follows
        // what is stored. Only FavoriteUIModel items change the shown list, since other lists
        // don't depend on saved state.
        if (!savedContentsUseCases.isSaved(item.id)) {
            if(item is FavoriteUIModel)
                _uiModel.update { it.filter { it.id != item.id } }
            return false
        }
        else {
            val queryResult = savedContentsUseCases.getSavedContentsWithDetailsById(item.id)
            queryResult?.let {
                if(item is FavoriteUIModel) {
                    _uiModel.update {
                        val u = it.filter { it.id != item.id }
                        // The refreshed item goes to the end of the list, so it doesn't keep its
                        // earlier position.
                        u + FavoriteUIModel.buildFrom(queryResult)
                    }
                }
                return true
            }
        }

        // Reached only when the item is saved but its details lookup returned null, so false is
        // returned even though it is still saved.
        return false
    }
}
