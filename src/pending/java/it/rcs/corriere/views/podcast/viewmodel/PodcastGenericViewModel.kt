/*
 * Fetches a generic podcast item from a JSON URL inside viewModelScope, records its UUID, then
 * publishes it to the inherited source that podcastTab exposes read-only. Any failure is logged
 * and reported through updateLoadingError with a fixed message.
 */
package it.rcs.corriere.views.podcast.viewmodel

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import it.rcs.corriere.views.podcast.model.PodcastTab
import kotlinx.coroutines.launch

class PodcastGenericViewModel() : BasePodcastViewModel() {

    fun getGenericPodcast(jsonUrl: String) {
        viewModelScope.launch {
            runCatching {
                val podcastsTab = repository.getPodcastGenericItem(jsonUrl)
                setPodcastUUID(podcastsTab)
                updatePodcastSource(podcastsTab)
            }.exceptionOrNull()?.let {
                Log.e(TAG, "Error in getGenericPodcast", it)
                updateLoadingError("Si è verificato un errore, riprova")
            }
        }
    }

    val podcastTab: LiveData<PodcastTab?>
        get() = super.podcastSource

    companion object {
        private const val TAG = "PodcastGenericViewModel"
    }

}
