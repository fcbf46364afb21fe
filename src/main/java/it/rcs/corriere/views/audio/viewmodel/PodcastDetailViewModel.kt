/*
 * Loads one podcast's detail into the podcast source inherited from BasePodcastViewModel and
 * exposes it, together with next-episode navigation, as LiveData. performAutoClick combines two
 * flags whose lambda yields true only when both are true, and nothing here resets them, so
 * notifyFragmentCreated and notifyDataLoaded may arrive in either order.
 */
package it.rcs.corriere.views.audio.viewmodel

import android.util.Log
import android.util.Pair
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import it.rcs.corriere.views.audio.mergeWith
import it.rcs.corriere.views.audio.model.PodcastTab
import kotlinx.coroutines.launch

class PodcastDetailViewModel : BasePodcastViewModel() {

    companion object {
        private const val TAG = "PodcastDetailViewModel"
    }

    private val justCreated = MutableLiveData(false)
    private val dataLoaded = MutableLiveData(false)

    val performAutoClick: LiveData<Boolean> = justCreated.mergeWith(dataLoaded) { fragmentCreated, data ->
        // Esegui solo quando entrambe le condizioni sono true
        fragmentCreated == true && data == true
    }

    fun getPodcastDetail(jsonUrl: String) {
        viewModelScope.launch {
            try {
                // Any exception from the request, the flag setup or updatePodcastSource is logged
                // and turned into one generic loading error message.
                val podcastDetailTab = repository.getPodcastDetail(jsonUrl)
                setPodcastUUID(podcastDetailTab)
                // True when the URL contains the "/audionews" segment, e.g. a URL ending in
                // "/audionews/x.json" gives true.
                podcastDetailTab.fromAudioArticle = jsonUrl.contains("/audionews")

                // Aggiorna il podcast source
                updatePodcastSource(podcastDetailTab)
            } catch (error: Throwable) {
                Log.e(TAG, "Error in getPodcastDetail", error)
                updateLoadingError("Si è verificato un errore, riprova")
            }
        }
    }

    val podcastDetail: LiveData<PodcastTab>
        get() = podcastSource

    val navigateToNextEpisode: LiveData<Pair<PodcastTab, String>>
        get() = mediaSessionConnection.navigateToNextEpisode

    fun notifyFragmentCreated() {
        justCreated.value = true
    }

    fun notifyDataLoaded() {
        dataLoaded.value = true
    }

    fun setPodcastUuid(tab: PodcastTab) {
        setPodcastUUID(tab)
    }

    fun updatePodcast_Source(tab: PodcastTab) {
        updatePodcastSource(tab)
    }

    fun isPlaying(): Boolean {
        // An empty track id always counts as not playing, even when podcastUUID is also empty.
        return currentPlayerTrackId.isNotEmpty() && currentPlayerTrackId == podcastUUID
    }
}
