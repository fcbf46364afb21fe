/*
 * Fetches a podcast topic tab from a JSON URL in viewModelScope and exposes it as read-only
 * LiveData, recording the tab's UUID before publishing it.
 */
package it.rcs.corriere.views.audio.viewmodel

import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope

import it.rcs.corriere.views.audio.model.PodcastTab

import kotlinx.coroutines.launch

class PodcastTopicViewModel: BasePodcastViewModel() {

    companion object {

        private const val TAG = "PodcastTopicViewModel"
    }

    val podcastTab: LiveData<PodcastTab>
        get() {
            return podcastSource
        }

    fun getPodcastTab(jsonUrl: String) {

        viewModelScope.launch {

            try {
                val tab = repository.getPodcastTab(jsonUrl)
                setPodcastUUID(tab)

                updatePodcastSource(tab)

            } catch (ex: Throwable) {
                Log.e(TAG, "Error in getPodcastTab", ex)

                // Unlike the series and generic view models, the error text here is the inherited
                // genericPodcastTabLoadingError rather than an inline string.
                updateLoadingError(genericPodcastTabLoadingError)
            }
        }
    }
}
