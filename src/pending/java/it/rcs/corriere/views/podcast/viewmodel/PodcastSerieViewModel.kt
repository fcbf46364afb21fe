/*
 * Loads a series detail from a JSON URL, or replaces the shown list with the series' other
 * episodes built from one SerieDetailRow. Both paths set the UUID before updating the inherited
 * source that serieDetail exposes. Both log failures and report a fixed error message.
 */
package it.rcs.corriere.views.podcast.viewmodel

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import it.rcs.corriere.views.podcast.model.PodcastTab
import it.rcs.corriere.views.podcast.model.SerieDetailRow
import kotlinx.coroutines.launch

class PodcastSerieViewModel() : BasePodcastViewModel() {

    fun getSerieDetail(jsonUrl: String) {
        viewModelScope.launch {
            runCatching {
                val podcastDetail = repository.getSerieDetail(jsonUrl)
                setPodcastUUID(podcastDetail)
                updatePodcastSource(podcastDetail)
            }.exceptionOrNull()?.let {
                Log.e(TAG, "Error in getSerieDetail", it)
                updateLoadingError("Si è verificato un errore, riprova")
            }
        }
    }

    val serieDetail: LiveData<PodcastTab?>
        get() = super.podcastSource

    fun loadSerieOtherEpisodes(serieDetailRow: SerieDetailRow, podcastUUID: String?) {
        // Unlike getSerieDetail, this runs on the caller's thread with no coroutine, so the
        // repository call here is a plain, non-suspending one. The UUID comes from the caller and
        // may be null.
        runCatching {
            setPodcastUUID(podcastUUID)
            updatePodcastSource(repository.getSerieOtherEpisodes(serieDetailRow))
        }.exceptionOrNull()?.let {
            Log.e(TAG, "Error in loadSerieOtherEpisodes", it)
            updateLoadingError("Si è verificato un errore, riprova")
        }
    }

    companion object {
        private const val TAG = "PodcastDetailViewModel"
    }

}
