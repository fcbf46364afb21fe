/*
 * Mirrors the state of a shared podcast media session into LiveData for one displayed podcast,
 * identified by a uuid that subclasses set. Each mediator forwards a connection update only when
 * it concerns that uuid. Status, progress and loading go to the list-episode or the preview
 * streams depending on the current mode. The play toggles log a play event when new media starts
 * and then hand control to the connection. A forever observer on the connection's reset signal
 * clears all mirrored state, and it and every mediator source are removed in onCleared.
 */
package it.rcs.corriere.views.podcast.viewmodel

import android.content.Context
import android.util.Log
import android.util.Pair
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import it.rcs.corriere.data.analititycs.AnalyticsTracker
import it.rcs.corriere.views.podcast.model.PodcastEpisode
import it.rcs.corriere.views.podcast.model.PodcastStreamingData
import it.rcs.corriere.views.podcast.model.PodcastTab
import it.rcs.corriere.views.podcast.model.player.media.PodcastMediaPlayerItem
import it.rcs.corriere.views.podcast.repository.PodcastRepository
import it.rcs.corriere.views.podcast.utils.PodcastMediaSessionConnection
import it.rcs.corriere.views.podcast.utils.PodcastPlayerStatus
import it.rcs.corriere.views.podcast.utils.PodcastUtils

/**
 * Base view model that keeps the common podcast data and the player status and
 * progress states shared by the podcast player UIs.
 */
open class BasePodcastViewModel : ViewModel() {

    /**
     * The instance returned by getInstance; every mediator source and player command in this class
     * goes through it.
     */
    protected val mediaSessionConnection = PodcastMediaSessionConnection.getInstance()

    // View Model setup
    // Current podcast id (uuid) that is displayed in the viewModel
    private var _podcastUUID: String? = null
    // Determines if we are displaying data of an episode played from the list
    private var isPlayingListEpisode = false
    /**
     * Passed to the play analytics event and cleared once a new-media play is tracked, so only the
     * first tracked play after it is set is reported as autoplay.
     */
    var isAutoplay = false

    // Player state data
    val playerState = mediaSessionConnection.playerState // LiveData<PodcastPlayerStatus>

    // Backing livedata
    private val _podcastSource = MutableLiveData<PodcastTab>()
    private val _loadingError = MutableLiveData<String?>()

    /**
     * Fed only in list-episode mode, when the parent podcast of the playing episode matches the
     * displayed uuid.
     */
    private val _playerStatus = MediatorLiveData<PodcastPlayerStatus>()

    private val _playerProgressStatus = MediatorLiveData<Pair<Int, Int>>()

    /**
     * Fed only in preview mode, when the current track id itself matches the displayed uuid.
     */
    private val _previewPlayerStatus = MediatorLiveData<PodcastPlayerStatus>()

    private val _previewPlayerProgressStatus = MediatorLiveData<Pair<Int, Int>>()

    private val _playerEpisodeLoading = MediatorLiveData<Boolean>()

    private val _playerError = MediatorLiveData<String?>()

    /**
     * Re-emits connection reset ids only when they equal the displayed uuid.
     */
    private val _resetPlayerUI = MediatorLiveData<String?>()

    // Data shared across several UIs
    val playerStatus: LiveData<PodcastPlayerStatus> get() = _playerStatus

    val playerProgressStatus: LiveData<Pair<Int, Int>> get() = _playerProgressStatus

    val previewPlayerStatus: LiveData<PodcastPlayerStatus> get() = _previewPlayerStatus

    val previewPlayerProgressStatus: LiveData<Pair<Int, Int>> get() = _previewPlayerProgressStatus

    val playerEpisodeLoading: LiveData<Boolean> get() = _playerEpisodeLoading

    val playerError: LiveData<String?> get() = _playerError

    val resetPlayerUI: LiveData<String?> get() = _resetPlayerUI

    // Repository access
    protected val repository: PodcastRepository by lazy { PodcastRepository() }

    // Generic error message
    protected val genericPodcastTabLoadingError = "Si è verificato un errore, riprova"

    // Public livedata access
    protected val podcastSource: LiveData<PodcastTab> get() = _podcastSource
    val loadingError: LiveData<String?> get() = _loadingError

    // Getters
    val podcastUUID get() = _podcastUUID

    protected fun setPodcastUUID(tab: PodcastTab) {
        // Leaves the previous uuid in place when no uuid can be read from the tab, unlike the
        // String overload, which can set it to null.
        PodcastUtils.getPodcastUuid(tab)?.let { id ->
            _podcastUUID = id
        }
    }

    protected fun setPodcastUUID(uuid: String?) {
        _podcastUUID = uuid
    }

    /**
     * Falls back to an empty string when the connection reports no current track.
     */
    protected val currentPlayerTrackId: String get() = mediaSessionConnection.currentTrackId ?: ""

    fun onPlayToggleClick(
        streamingData: PodcastStreamingData?,
        mediaPlayerItem: PodcastMediaPlayerItem?,
        podcastId: String?,
        title: String?,
        context: Context,
        notificationId: String?,
    ) {
        // The check runs before playOrPause, so it sees the player state from before this click; a
        // null notificationId or title is sent as an empty string.
        if (mediaSessionConnection.isPlayingNewMedia(podcastId)) {
            AnalyticsTracker.get().trackPodcastPlay(
                context,
                notificationId ?: "",
                title ?: "",
                isAutoplay
            )
            isAutoplay = false
        }
        mediaSessionConnection.playOrPause(streamingData, mediaPlayerItem, podcastId)
    }

    fun onEpisodePlayToggleClick(
        episode: PodcastEpisode?,
        podcastId: String?,
        isPauseAllowed: Boolean,
        context: Context,
        notificationId: String
    ) {
        // New media is judged by the episode's own uuid, which is null when episode is null, not
        // by podcastId.
        if (mediaSessionConnection.isPlayingNewMedia(episode?.let { PodcastUtils.getPodcastEpisodeUuid(it) })) {
            AnalyticsTracker.get().trackPodcastPlay(
                context,
                notificationId,
                episode?.title ?: "",
                isAutoplay
            )
            isAutoplay = false
        }
        mediaSessionConnection.playOrPauseEpisode(episode, podcastId, isPauseAllowed)
    }

    /**
     * Clears all mirrored state when the connection resets the player for the displayed uuid;
     * being observed forever, it runs even when no UI observes this view model.
     */
    private val resetUiObserver = Observer<String?> { podcastId ->
        if (podcastId == _podcastUUID) {
            resetLiveData()
        }
    }

    private fun attachResetUIObserver() {
        // observeForever has no lifecycle owner, so this registration lasts until
        // detachResetUIObserver removes it in onCleared; without that the connection would keep
        // this view model alive.
        mediaSessionConnection.resetPlayerUI.observeForever(resetUiObserver)
    }

    private fun detachResetUIObserver() {
        mediaSessionConnection.resetPlayerUI.removeObserver(resetUiObserver)
    }

    /**
     * removeSource needs the same LiveData instances passed to addSource; playerState and
     * progressStatus are each attached to two mediators and must be removed from both.
     */
    private fun removeViewModelsObservers() {
        _playerStatus.removeSource(mediaSessionConnection.playerState)
        _playerProgressStatus.removeSource(mediaSessionConnection.progressStatus)
        _previewPlayerStatus.removeSource(mediaSessionConnection.playerState)
        _previewPlayerProgressStatus.removeSource(mediaSessionConnection.progressStatus)
        _playerError.removeSource(mediaSessionConnection.error)
        _playerEpisodeLoading.removeSource(mediaSessionConnection.episodeLoading)
        _resetPlayerUI.removeSource(mediaSessionConnection.resetPlayerUI)
        detachResetUIObserver()
    }
    // Init: attaches MediaSessionConnection sources to the media-player observers
    init {
        // Sources below forward the media-player state to this view model
        // only when it concerns the displayed podcast

        _playerStatus.addSource(mediaSessionConnection.playerState) { playerStatus ->
            _podcastUUID?.let { uuid ->
                if (isPlayingListEpisode && mediaSessionConnection.playingEpisodeParentPodcastId == uuid) {
                    // MediatorLiveData runs source callbacks on the main thread, so value can be
                    // set directly here.
                    _playerStatus.value = playerStatus
                }
            }
        }

        // Progress pairs are forwarded unchanged; the reset methods put them back to (0, 0).
        _playerProgressStatus.addSource(mediaSessionConnection.progressStatus) { progress ->
            _podcastUUID?.let { uuid ->
                if (isPlayingListEpisode && mediaSessionConnection.playingEpisodeParentPodcastId == uuid) {
                    _playerProgressStatus.value = progress
                }
            }
        }

        _previewPlayerStatus.addSource(mediaSessionConnection.playerState) { playerStatus ->
            _podcastUUID?.let { uuid ->
                if (!isPlayingListEpisode && mediaSessionConnection.currentTrackId == uuid) {
                    _previewPlayerStatus.value = playerStatus
                }
            }
        }

        _previewPlayerProgressStatus.addSource(mediaSessionConnection.progressStatus) { progress ->
            _podcastUUID?.let { uuid ->
                if (!isPlayingListEpisode && mediaSessionConnection.currentTrackId == uuid) {
                    _previewPlayerProgressStatus.value = progress
                }
            }
        }

        _playerEpisodeLoading.addSource(mediaSessionConnection.episodeLoading) { loading ->
            _podcastUUID?.let { uuid ->
                if (isPlayingListEpisode && mediaSessionConnection.playingEpisodeParentPodcastId == uuid) {
                    _playerEpisodeLoading.value = loading
                }
            }
        }

        // Errors ignore the list or preview mode and pass only while the current track is the
        // displayed uuid.
        _playerError.addSource(mediaSessionConnection.error) { error ->
            _podcastUUID?.let { uuid ->
                if (currentPlayerTrackId == uuid) {
                    _playerError.value = error
                }
            }
        }

        // A mediator only relays while it has an active observer, which is why the reset itself is
        // done by resetUiObserver rather than here.
        _resetPlayerUI.addSource(mediaSessionConnection.resetPlayerUI) { it ->
            if (_podcastUUID == it) {
                _resetPlayerUI.value = it
            }
        }
        // Registered last, after all mediator sources are in place.
        attachResetUIObserver()
    }

    // Remove observers when the view model is cleared
    override fun onCleared() {
        // Detaching comes before super.onCleared so no source or forever observer outlives the
        // view model.
        removeViewModelsObservers()
        super.onCleared()
    }
    // Player reset methods
    private fun resetLiveData() {
        // postValue queues each update for the main thread, so these resets land after the current
        // callback rather than at once.
        _playerError.postValue(null)
        resetPlayerLiveData()
        resetPreviewPlayerLiveData()
        _playerEpisodeLoading.postValue(false)
    }

    private fun resetPlayerLiveData() {
        _playerStatus.postValue(PodcastPlayerStatus.IDLE)
        _playerProgressStatus.postValue(Pair(0, 0))
    }

    private fun resetPreviewPlayerLiveData() {
        _previewPlayerStatus.postValue(PodcastPlayerStatus.IDLE)
        _previewPlayerProgressStatus.postValue(Pair(0, 0))
    }

    // Resets the UI data when the player is playing another track
    fun checkResetUI() {
        // With uuid "A" and current track "B" the state is cleared; with no uuid set nothing
        // happens.
        if (_podcastUUID != null && currentPlayerTrackId != _podcastUUID) {
            resetLiveData()
        }
    }

    // Podcast UI methods
    fun onProgressChanged(progress: Int, fromUser: Boolean) {
        // Only drags by the user seek; progress set by code while playing does not feed back into
        // the player.
        if (fromUser) mediaSessionConnection.seekTo(progress)
    }

    fun seekPlayer(forward: Boolean) {
        // The seek step is decided by the connection; this only passes the direction.
        mediaSessionConnection.seekToStatic(forward)
    }

    /*
      Switches between list-episode and preview tracking, resetting the
      data of the mode being left.
     */
    fun setEpisodeFromListIsPlaying(isPlaying : Boolean) {
        // Switching from true to false clears the list-episode streams, which stop being fed, and
        // switching from false to true clears the preview streams; the same value clears nothing.
        if (isPlayingListEpisode != isPlaying) {
            if (isPlayingListEpisode) { // new: notPlaying | old: isPlaying
                resetPlayerLiveData()
            } else { // new: isPlaying | old: notPlaying
                resetPreviewPlayerLiveData()
            }
        }
        isPlayingListEpisode = isPlaying
    }

    fun resetPodcastPlayer() {
        Log.d(TAG, "Resetting podcast player")
        // Delegates the reset to the connection; this view model's own LiveData is cleared only
        // through the reset signal or checkResetUI.
        mediaSessionConnection.resetPlayerData()
    }

    protected fun updatePodcastSource(tab: PodcastTab) {
        // Posted rather than set, so subclasses may call this off the main thread.
        _podcastSource.postValue(tab)
    }

    protected fun updateLoadingError(error: String?) {
        _loadingError.postValue(error)
    }

    fun trackGenericAnalytics(context: Context, jsonUrl: String, subSection: String) {
        Log.d(TAG, "TrackAnalytics $jsonUrl")
        AnalyticsTracker.get().trackPodcastGenericPage(context, subSection)
    }

    fun trackSerieAnalytics(context: Context, jsonUrl: String, serieTitle: String?) {
        Log.d(TAG, "TrackAnalytics $jsonUrl")
        // Any URL containing "app/home" is tracked as the podcast homepage; otherwise the serie
        // title is used, and nothing is tracked when the title is null.
        if (jsonUrl.contains("app/home")) {
            AnalyticsTracker.get().trackPodcastSerie(context, "podcast-homepage")
        } else if (serieTitle != null) {
            AnalyticsTracker.get().trackPodcastSerie(context, serieTitle)
        }
    }

    fun trackPodcastNotificationAnalytics(context: Context, jsonUrl: String?, notificationEnabled: Boolean, podcastName: String) {
        if (jsonUrl != null) {
            Log.d(TAG, "TrackAnalytics $jsonUrl")
        }
        // jsonUrl is only logged; the notification event is sent whether or not it is null.
        AnalyticsTracker.get().trackPodcastNotification(context, notificationEnabled, podcastName)
    }

    fun trackDetailPodcastAnalytics(context: Context, jsonUrl: String, subSection: String, title: String, author: String, publicationDate: String, subScribeOnly: Boolean, contentID: String, shareUrl: String?) {
        Log.d(TAG, "TrackAnalytics $jsonUrl")
        // subScribeOnly false gives "free" and true gives "premium".
        val isFree = if (!subScribeOnly) "free" else "premium"
        AnalyticsTracker.get().trackPodcastEpisode(context, subSection, title, author, publicationDate, isFree, contentID, shareUrl)
    }

    companion object {
        private const val TAG = "BasePodcastViewModel"
    }
}
