/*
 * Builds the audio favorites screen state as one AudioFavoritesUIModel held in a StateFlow, with
 * three lists: continue-listening, recently listened and saved contents. loadData fills them one
 * after another on the IO dispatcher, and each loader replaces only its own list through copy
 * inside update, so the lists show up in the flow as they arrive. onFavoriteToggle then edits the
 * saved list directly instead of reloading it, using the use cases both to flip and to re-read the
 * saved flag.
 */
package it.rcs.corriere.views.audio.viewmodel

import it.rcs.corriere.views.audio.domain.ContinueToListenUseCases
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

class AudioFavoritesViewModel : BasePodcastViewModel() {

    /**
     * Resolved lazily through Koin on first use, so the ContinueToListenUseCases binding must be
     * registered before loadData runs.
     */
    private val continueListeningUseCases: ContinueToListenUseCases by KoinJavaComponent.inject(
        ContinueToListenUseCases::class.java
    )

    /**
     * Private mutable state; the screen only sees it through the read-only uiModel.
     */
    private val _uiModel = MutableStateFlow(AudioFavoritesUIModel())
    val uiModel: StateFlow<AudioFavoritesUIModel> = _uiModel

    suspend fun loadData() {

        withContext(Dispatchers.IO) {
            // Carica i diversi contenuti in sequenza
            loadContinueListeningContents()
            loadRecentlyListeningContents()
            getSavedContents()
        }
    }

    private suspend fun getSavedContents() {

        val savedContents = savedContentsUseCases.getSavedContentsWithDetails(5)
        _uiModel.update { current ->
            val mappedList = savedContents
                .map { FavoriteUIModel.buildFrom(it) }
            current.copy(savedContents = mappedList)
        }
    }

    private suspend fun loadContinueListeningContents() {
        // Unlike the other two loaders, no count is passed here: the whole list is mapped and then
        // cut to its first 5 entries.
        val contents = continueListeningUseCases.getContinueToListenWithDetails()
        val mappedContents = contents
            .map { ContinueToListenUIModel.buildFrom(it) }
            .take(5)

        _uiModel.update { current ->
            current.copy(continueListeningContents = mappedContents)
        }
    }

    private suspend fun loadRecentlyListeningContents() {
        val recentlyListeners =
            recentlyListenedUseCases.getRecentlyListenedWithDetails(5)

        val mappedList = recentlyListeners
            .map { RecentlyListenUIModel.buildFrom(it) }

        _uiModel.update { current ->
            current.copy(recentlyListeningContents = mappedList)
        }
    }

    //Gestione del toggle preferiti in tempo reale
    suspend fun onFavoriteToggle(item: AudioSavedContentUIModel): Boolean {
        // Inverte lo stato nei preferiti e ne legge il nuovo valore
        savedContentsUseCases.toggleSaveContent(item.id)
        // The flag is read back after toggling rather than negated locally, so the branch follows
        // what the store now holds.
        val isSaved = savedContentsUseCases.isSaved(item.id)

        return if (!isSaved) {
            // Rimuovi dai preferiti
            _uiModel.update { current ->
                current.copy(
                    savedContents = current.savedContents.filterNot { it.id == item.id }
                )
            }
            false
        } else {
            // Trova il contenuto salvato per aggiungerlo alla lista
            val savedContent = savedContentsUseCases.getSavedContentsWithDetailsById(item.id)
            // If the item is now saved but its details are not found, the list is left unchanged
            // and false is returned although the content stays saved.
            if (savedContent != null) {
                _uiModel.update { current ->
                    val updatedSavedContents = current.savedContents.toMutableList().apply {
                        add(0, FavoriteUIModel.buildFrom(savedContent)) // Aggiungi all'inizio
                    }
                    current.copy(savedContents = updatedSavedContents)
                }
                true
            } else {
                false
            }
        }
    }
}
