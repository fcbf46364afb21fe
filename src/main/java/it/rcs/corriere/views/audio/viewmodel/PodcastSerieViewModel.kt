/*
 * Loads a podcast series detail and publishes it as read-only LiveData, either asynchronously from
 * a JSON URL or directly from a row's other episodes. Each path sets the podcast UUID before
 * publishing and turns any failure into a logged loading error.
 */
package it.rcs.corriere.views.audio.viewmodel

import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope

import it.rcs.corriere.views.audio.model.PodcastTab
import it.rcs.corriere.views.audio.model.SerieDetailRow

import kotlinx.coroutines.launch

class PodcastSerieViewModel: BasePodcastViewModel() {

    companion object {

        private const val TAG = "PodcastDetailViewModel"
    }

    val serieDetail: LiveData<PodcastTab>
        get() {
            return podcastSource
        }

    fun getSerieDetail(jsonUrl: String) {

        viewModelScope.launch {

            try {
                val tab = repository.getSerieDetail(jsonUrl)
                setPodcastUUID(tab)
                updatePodcastSource(tab)

            } catch (ex: Throwable) {
                Log.e(TAG, "Error in getSerieDetail", ex)

                updateLoadingError("Si \u00e8 verificato un errore, riprova")
            }
        }
    }

    fun loadSerieOtherEpisodes(serieDetailRow: SerieDetailRow, podcastUUID: String?) {

        try {
            // The UUID comes from the caller and may be null; it is assigned before the repository
            // call, so it stays changed even if that call throws.
            this.podcastUUID = podcastUUID

            updatePodcastSource(repository.getSerieOtherEpisodes(serieDetailRow))

        } catch (ex: Throwable) {
            Log.e(TAG, "Error in loadSerieOtherEpisodes", ex)

            updateLoadingError("Si \u00e8 verificato un errore, riprova")
        }
    }
}
