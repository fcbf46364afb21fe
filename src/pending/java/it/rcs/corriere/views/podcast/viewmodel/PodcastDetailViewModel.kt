/*
 * Loads one podcast detail from a JSON URL via the repository, sets its UUID and pushes it to the
 * shared podcast source that podcastDetail exposes. performAutoClick turns true only after both
 * notifyFragmentCreated and notifyDataLoaded have run, in either order. Both flags start false and
 * nothing here resets them.
 */
package it.rcs.corriere.views.podcast.viewmodel

import android.util.Log
import android.util.Pair
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import it.rcs.corriere.views.podcast.mergeWith
import it.rcs.corriere.views.podcast.model.PodcastTab
import kotlinx.coroutines.launch

class PodcastDetailViewModel() : BasePodcastViewModel() {

    private val justCreated = MutableLiveData<Boolean>(false)
    private val dataLoaded = MutableLiveData<Boolean>(false)
    /**
     * Comparing with == true treats a null flag as false, so an unset source never triggers the
     * click.
     */
    val performAutoClick = mergeWith<Boolean>(justCreated, dataLoaded) { a, b -> a == true && b == true }

    val navigateToNextEpisode: LiveData<Pair<PodcastTab, String?>>
        get() = mediaSessionConnection.navigateToNextEpisode

    fun getPodcastDetail(jsonUrl: String) {
        viewModelScope.launch {
            // Any exception thrown inside the coroutine is caught, logged and shown as a fixed
            // Italian error message.
            runCatching {
                val podcastDetail = repository.getPodcastDetail(jsonUrl)
                setPodcastUUID(podcastDetail)
                updatePodcastSource(podcastDetail)
            }.exceptionOrNull()?.let {
                Log.e(TAG, "Error in getPodcastDetail", it)
                updateLoadingError("Si è verificato un errore, riprova")
            }
        }
    }

    val podcastDetail: LiveData<PodcastTab?>
        get() = super.podcastSource

    fun isPlaying(): Boolean {
        // An empty track id gives false even if podcastUUID is empty too, so an idle player never
        // counts as playing this podcast.
        return currentPlayerTrackId.isNotEmpty() && currentPlayerTrackId == podcastUUID
    }

    fun notifyDataLoaded() { dataLoaded.value = true }

    fun notifyFragmentCreated() { justCreated.value = true }

    fun setPodcastUuid(tab: PodcastTab) { setPodcastUUID(tab) }

    fun updatePodcast_Source(tab: PodcastTab) { updatePodcastSource(tab) }

    companion object {
        private const val TAG = "PodcastDetailViewModel"
    }

}
