/*
 * Fetches a generic podcast tab from a JSON URL and exposes it as read-only LiveData. Any failure
 * is logged and turned into a loading-error message instead of being propagated.
 */
package it.rcs.corriere.views.audio.viewmodel

import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope

import it.rcs.corriere.views.audio.model.PodcastTab

import kotlinx.coroutines.launch

class PodcastGenericViewModel: BasePodcastViewModel() {

    companion object {

        private const val TAG = "PodcastGenericViewModel"
    }

    val podcastTab: LiveData<PodcastTab>
        get() {
            return podcastSource
        }

    fun getGenericPodcast(jsonUrl: String) {

        // Returns at once; the fetch runs in viewModelScope and is cancelled if the ViewModel is
        // cleared.
        viewModelScope.launch {

            try {
                val tab = repository.getPodcastGenericItem(jsonUrl)
                setPodcastUUID(tab)
                updatePodcastSource(tab)

            } catch (ex: Throwable) {
                Log.e(TAG, "Error in getGenericPodcast", ex)

                updateLoadingError("Si \u00e8 verificato un errore, riprova")
            }
        }
    }
}
