/*
 * Fetches a podcast tab from a JSON URL inside viewModelScope, sets its UUID, then publishes it to
 * the inherited source that podcastTab exposes. On failure it logs the exception and reports
 * genericPodcastTabLoadingError rather than a literal message.
 */
package it.rcs.corriere.views.podcast.viewmodel

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import it.rcs.corriere.views.podcast.model.PodcastTab
import kotlinx.coroutines.launch

class PodcastTopicViewModel() : BasePodcastViewModel() {

    fun getPodcastTab(jsonUrl: String) {
        viewModelScope.launch {
            runCatching {
                val podcastsTab = repository.getPodcastTab(jsonUrl)
                setPodcastUUID(podcastsTab)
                updatePodcastSource(podcastsTab)
            }.exceptionOrNull()?.let {
                Log.e(TAG, "Error in getPodcastTab", it)
                updateLoadingError(genericPodcastTabLoadingError)
            }
        }
    }

    val podcastTab: LiveData<PodcastTab?>
        get() = super.podcastSource

    companion object {
        private const val TAG = "PodcastTopicViewModel"
    }

}
