/*
 * Shares playback control, filtered player state, saved-content toggling and analytics among the
 * podcast screens. It takes events from one AudioPlayerManager instance and forwards them through
 * MediatorLiveData streams only when they concern the content keyed by podcastUUID. The
 * isPlayingListEpisode flag decides whether a list-episode stream pair or a preview stream pair
 * receives player state and progress. Subclasses set the key through setPodcastUUID or the
 * saved-content play methods before events can pass. Each mediator source and the forever observer
 * are added at construction and removed in onCleared.
 */
package it.rcs.corriere.views.audio.viewmodel

import android.content.Context
import android.util.Log
import android.util.Pair
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import it.rcs.corriere.data.analititycs.AnalyticsTracker
import it.rcs.corriere.views.audio.data.local.entity.ContentType
import it.rcs.corriere.views.audio.domain.ContinueToListenUseCases
import it.rcs.corriere.views.audio.domain.PriceErrorAction
import it.rcs.corriere.views.audio.domain.RecentlyListenedUseCases
import it.rcs.corriere.views.audio.domain.SavedContentsUseCases
import it.rcs.corriere.views.audio.model.PodcastDetailRow
import it.rcs.corriere.views.audio.model.PodcastEpisode
import it.rcs.corriere.views.audio.model.PodcastItem
import it.rcs.corriere.views.audio.model.PodcastListType
import it.rcs.corriere.views.audio.model.PodcastStreamingData
import it.rcs.corriere.views.audio.model.PodcastTab
import it.rcs.corriere.views.audio.model.player.media.PodcastMediaPlayerItem
import it.rcs.corriere.views.audio.model.toContents
import it.rcs.corriere.views.audio.model.ui.AudioSavedContentUIModel
import it.rcs.corriere.views.audio.player.AudioPlayerManager
import it.rcs.corriere.views.audio.player.AudioPlayerStatus
import it.rcs.corriere.views.audio.repository.PodcastRepository
import it.rcs.corriere.views.audio.utils.PodcastUtils
import org.koin.java.KoinJavaComponent
import kotlin.coroutines.cancellation.CancellationException

/**
 * Base ViewModel holding the player, saved contents and analytics logic shared across the podcast screens
 */
open class BasePodcastViewModel : ViewModel() {

    /**
     * Declared before mediaSessionConnection because the callback given to getInstance posts into
     * it; postValue lets that callback run on any thread.
     */
    val _onContentPriceErrorAction = MutableLiveData<PriceErrorAction>()
    /**
     * Every mediator below reads this manager's LiveData, so it must be initialized before them in
     * declaration order.
     */
    protected val mediaSessionConnection = AudioPlayerManager.getInstance {
        Log.d(TAG, "onContentPriceErrorAction $it")
        _onContentPriceErrorAction.postValue(it)
    }

    /**
     * Built on first use, so screens that never fetch a podcast detail never create a repository.
     */
    protected val repository by lazy { PodcastRepository() }

    /**
     * Koin injection is lazy: the dependency is resolved from the Koin graph on first access, not
     * when the ViewModel is built.
     */
    protected val savedContentsUseCases by KoinJavaComponent.inject<SavedContentsUseCases>(SavedContentsUseCases::class.java)

    internal val savedContentsUseCase by KoinJavaComponent.inject<SavedContentsUseCases>(SavedContentsUseCases::class.java)
    internal val continueToListensUseCase by KoinJavaComponent.inject<ContinueToListenUseCases>(
        ContinueToListenUseCases::class.java
    )
    internal val recentlyListenedUseCases by KoinJavaComponent.inject<RecentlyListenedUseCases>(
        RecentlyListenedUseCases::class.java
    )
    var isPaywallLauched = false

    protected val genericPodcastTabLoadingError = "Si è verificato un errore, riprova"

    private val _podcastSource = MutableLiveData<PodcastTab>()
    protected val podcastSource: LiveData<PodcastTab> = _podcastSource

    private val _loadingError = MutableLiveData<String?>()
    val loadingError: LiveData<String?> = _loadingError

    var isLoginPageLaunched = false

    /**
     * Forwards player state only in list mode and only when the playing episode's parent podcast
     * matches podcastUUID; a null key blocks every event.
     */
    private val _playerStatus = MediatorLiveData<AudioPlayerStatus>().apply {
        addSource(mediaSessionConnection.playerState) {
            if (podcastUUID != null && isPlayingListEpisode && mediaSessionConnection.playingEpisodeParentPodcastId == podcastUUID) {
                value = it
            }
        }
    }
    val playerStatus: LiveData<AudioPlayerStatus> = _playerStatus

    /**
     * Progress pairs pass through under the same list-mode and parent-podcast test as
     * _playerStatus.
     */
    private val _playerProgressStatus = MediatorLiveData<Pair<Int, Int>>().apply {
        addSource(mediaSessionConnection.progressStatus) {
            if (podcastUUID != null && isPlayingListEpisode && mediaSessionConnection.playingEpisodeParentPodcastId == podcastUUID) {
                value = it
            }
        }
    }
    val playerProgressStatus: LiveData<Pair<Int, Int>> = _playerProgressStatus

    /**
     * Preview counterpart: forwards only when not in list mode and the current track id itself
     * equals podcastUUID, not its parent podcast.
     */
    private val _previewPlayerStatus = MediatorLiveData<AudioPlayerStatus>().apply {
        addSource(mediaSessionConnection.playerState) {
            if (podcastUUID != null && !isPlayingListEpisode && mediaSessionConnection.getCurrentTrackId() == podcastUUID) {
                value = it
            }
        }
    }
    val previewPlayerStatus: LiveData<AudioPlayerStatus> = _previewPlayerStatus

    private val _previewPlayerProgressStatus = MediatorLiveData<Pair<Int, Int>>().apply {
        addSource(mediaSessionConnection.progressStatus) {
            if (podcastUUID != null && !isPlayingListEpisode && mediaSessionConnection.getCurrentTrackId() == podcastUUID) {
                value = it
            }
        }
    }
    val previewPlayerProgressStatus: LiveData<Pair<Int, Int>> = _previewPlayerProgressStatus

    /**
     * Loading flag is scoped like _playerStatus, so a loading episode of another podcast never
     * shows a spinner here.
     */
    private val _playerEpisodeLoading: MediatorLiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        addSource(mediaSessionConnection.episodeLoading) {
            if (podcastUUID != null && isPlayingListEpisode && mediaSessionConnection.playingEpisodeParentPodcastId == podcastUUID) {
                value = it
            }
        }
    }
    val playerEpisodeLoading: LiveData<Boolean> = _playerEpisodeLoading

    /**
     * Errors ignore the list/preview mode and are matched on the current track id alone.
     */
    private val _playerError = MediatorLiveData<String?>().apply {
        addSource(mediaSessionConnection.error) {
            if (podcastUUID != null && currentPlayerTrackId == podcastUUID) {
                value = it
            }
        }
    }
    val playerError: LiveData<String?> = _playerError


    /**
     * Passes on the id emitted by the manager only when it equals this screen's podcastUUID.
     */
    private val _resetPlayerUI = MediatorLiveData<String?>().apply {
        addSource(mediaSessionConnection.resetPlayerUI) {
            if(podcastUUID == it) {
                value = it
            }
        }
    }
    val resetPlayerUI: LiveData<String?> = _resetPlayerUI

    /**
     * Key that scopes all filtered streams; changing it affects only later events, values already
     * delivered stay until a reset.
     */
    var podcastUUID: String? = null
        set(value) {
            field = value
        }

    /**
     * Unfiltered player state, unlike playerStatus, so observers see changes for any track.
     */
    val playerState = mediaSessionConnection.playerState


    val onContentPriceErrorAction: LiveData<PriceErrorAction> = _onContentPriceErrorAction

    /**
     * Chooses which stream pair is fed: true feeds playerStatus and playerProgressStatus, false
     * feeds the preview pair.
     */
    private var isPlayingListEpisode = false

    /**
     * Returns an empty string when the manager has no current track, so callers never handle null.
     */
    protected val currentPlayerTrackId: String
        get() = mediaSessionConnection.getCurrentTrackId() ?: ""

    var isAutoplay = false

    /**
     * Fetches the detail over the network, parses the audio URL and toggles the saved state;
     * returns false both when the content ends unsaved and when any step lacks data, without
     * telling the two apart.
     */
    suspend fun onFavoriteToggle(item: PodcastEpisode, context: Context): Boolean {
        val jsonUrl = item.jsonUrl ?: return false
        val detailRow = getPodcastDetail(jsonUrl) ?: return false
        val streamingData = detailRow.streamingData ?: return false
        val spreakerEpisode = PodcastUtils.parseStreamingDataAudioUrl(streamingData) ?: return false

        if (detailRow.jsonUrl?.contains("/audionews/") == true) {
            AnalyticsTracker.get().trackAudioNewsSave(item.author ?: "", item.title, item.shareUrl ?: "", context)
        }

        savedContentsUseCases.toggleSaveContent(
            item.id,
            item.toContents(if (item.isAudioNews) ContentType.AUDIO_NEWS else ContentType.PODCAST, spreakerEpisode)
        )

        // Reads the state back after toggling, so the result reflects storage rather than an
        // assumed flip.
        return savedContentsUseCases.isSaved(item.id)
    }

    suspend fun onFavoriteToggle(item: PodcastItem, context: Context): Boolean {
        val jsonUrl = item.jsonUrl ?: return false
        val detailRow = getPodcastDetail(jsonUrl) ?: return false
        val streamingData = detailRow.streamingData ?: return false
        val spreakerEpisode = PodcastUtils.parseStreamingDataAudioUrl(streamingData) ?: return false
        // Checked after the network fetch, so an item without id still costs one detail request.
        val id = item.id ?: return false

        // Here the audio-news decision comes from the item flag, unlike the episode overload,
        // which inspects the detail URL.
        if (item.isAudioNews) {
            AnalyticsTracker.get().trackAudioNewsSave(item.author ?: "", item.title ?: "", item.shareUrl ?: "", context)
        }

        savedContentsUseCases.toggleSaveContent(
            id,
            item.toContents(if (item.isAudioNews) ContentType.AUDIO_NEWS else ContentType.PODCAST, spreakerEpisode)
        )

        return savedContentsUseCases.isSaved(id)
    }

    /**
     * Needs no fetch because the row already carries streaming data; an audio-news row is
     * recognised by its JSON URL path.
     */
    suspend fun onFavoriteToggle(detailRow: PodcastDetailRow, context: Context): Boolean {
        val streamingData = detailRow.streamingData ?: return false
        val spreakerEpisode = PodcastUtils.parseStreamingDataAudioUrl(streamingData) ?: return false
        val episodeId = detailRow.episodeId ?: return false
        val isAudioNews = detailRow.jsonUrl?.contains("/audionews/") == true

        if (isAudioNews) {
            AnalyticsTracker.get().trackAudioNewsSave(detailRow.author ?: "", detailRow.title ?: "", detailRow.shareUrl ?: "", context)
        }

        savedContentsUseCases.toggleSaveContent(
            episodeId,
            detailRow.toContents(if (isAudioNews) ContentType.AUDIO_NEWS else ContentType.PODCAST, spreakerEpisode)
        )

        return savedContentsUseCases.isSaved(episodeId)
    }

    /**
     * True when there is at least one saved, in-progress or recently listened content
     */
    suspend fun checkForSavedContents() : Boolean {
        // Checks run in order and stop at the first non-empty source; limits of 1 keep the saved
        // and recent queries small.
        if (savedContentsUseCase.getSavedContentsWithDetails(1).isNotEmpty()) return true
        if (continueToListensUseCase.getContinueToListenWithDetails().isNotEmpty()) return true
        return recentlyListenedUseCases.getRecentlyListenedWithDetails(1).isNotEmpty()
    }

    /**
     * Detaches every mediator from the shared manager so this ViewModel is no longer referenced by
     * it after clearing.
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

    override fun onCleared() {
        removeViewModelsObservers()
        super.onCleared()
    }

    /**
     * Sends analytics only when podcastId is not the media already loaded, so pausing or resuming
     * the same item is never tracked as a new play.
     */
    fun onPlayToggleClick(
        streamingData: PodcastStreamingData?,
        mediaPlayerItem: PodcastMediaPlayerItem?,
        podcastId: String?,
        title: String?,
        context: Context,
        notificationId: String?
    ) {
        val isAudioNews = mediaPlayerItem?.isAudioNews ?: false
        if (mediaSessionConnection.isPlayingNewMedia(podcastId)) {
            if (isAudioNews) {
                AnalyticsTracker.get().trackAudioNewsPlay(mediaPlayerItem?.author ?: "", title ?: "", mediaPlayerItem?.shareUrl ?: "", context)
            }else {
                AnalyticsTracker.get().trackPodcastPlay(context, notificationId ?: "", title ?: "", isAutoplay)
            }
            // Autoplay is reported for one new play only; later manual plays are tracked with
            // false.
            isAutoplay = false
        }

        // Called in both cases; the manager decides between starting, pausing and resuming.
        mediaSessionConnection.playOrPause(streamingData, mediaPlayerItem, podcastId, isAudioNews)

    }

    /**
     * Any exception from the repository, except cancellation, is logged and becomes null, which
     * every caller treats as "do nothing".
     * Only the first PODCAST_PLAYER row is used.
     */
    private suspend fun getPodcastDetail(jsonUrl: String): PodcastDetailRow? {
        return try {
            val result = repository.getPodcastDetail(jsonUrl)
            val detailItems = result.podcastItem?.detailItems
            detailItems?.firstOrNull { it.type == PodcastListType.PODCAST_PLAYER }
        } catch (ex: CancellationException) {
            // Rethrown so coroutine cancellation keeps propagating instead of being logged and
            // turned into null.
            throw ex
        } catch (ex: Throwable) {
            Log.e(TAG, "Podcast detail fetch failed for $jsonUrl", ex)
            null
        }
    }


    /**
     * The new-media test uses the UUID derived from the episode, not podcastId, which is passed to
     * the manager as the parent.
     */
    fun onEpisodePlayToggleClick(episode: PodcastEpisode?, podcastId: String?, isPauseAllowed: Boolean, context: Context, notificationId: String) {
        if (mediaSessionConnection.isPlayingNewMedia(episode?.let { PodcastUtils.getPodcastEpisodeUuid(it) })) {
            episode?.let {
                if (it.isAudioNews) {
                    AnalyticsTracker.get().trackAudioNewsEpisode(
                        it.title,
                        it.author ?: "",
                        it.availableFromDate ?: "",
                        it.id,
                        it.shareUrl,
                        context
                    )
                }else{
                    AnalyticsTracker.get().trackPodcastPlay(context, notificationId, it.title, isAutoplay)
                }
            }
            isAutoplay = false
        }
        mediaSessionConnection.playOrPausePodcastEpisode(
            episode,
            podcastId,
            isPauseAllowed,
            episode?.isAudioNews ?: false
        )
    }


    /**
     * The key and list mode are set before asking the manager to play, so the first state events
     * for this saved content already pass the filters.
     */
    fun onSavedContentPlayToggle(savedContentUIModel: AudioSavedContentUIModel, isPauseAllowed: Boolean) {
        podcastUUID = savedContentUIModel.id
        setEpisodeFromListIsPlaying(true)

        mediaSessionConnection.playOrPauseSavedContentEpisode(
            savedContentUIModel,
            isPauseAllowed
        )
    }

    /**
     * Same ordering as onSavedContentPlayToggle, but playback is requested from the given
     * playbackTime.
     */
    fun onSavedContentPlayToggleFromPlaybackTime(
        savedContentUIModel: AudioSavedContentUIModel,
        isPauseAllowed: Boolean, playbackTime: Long
    ) {
        podcastUUID = savedContentUIModel.id
        setEpisodeFromListIsPlaying(true)
        mediaSessionConnection.playOrPauseFromPlaybackTime(
            playbackTime,
            savedContentUIModel,
            isPauseAllowed
        )
    }

    fun seekPlayer(forward: Boolean) {
        mediaSessionConnection.seekToStatic(forward)
    }

    /**
     * Only user drags seek; progress set from player updates arrives with fromUser false and would
     * otherwise seek the player back onto itself.
     */
    fun onProgressChanged(progress: Int, fromUser: Boolean) {
        if (fromUser) mediaSessionConnection.seekTo(progress)
    }


    /**
     * Clears every stream when the player has moved to another track, for example on returning to
     * a screen whose podcast stopped playing meanwhile.
     */
    fun checkResetUI() {
        podcastUUID?.let {
            if (currentPlayerTrackId != it) {
                resetLiveData()
            }
        }
    }

    /**
     * On a mode change the pair being left is reset: going from false to true sets the preview
     * pair to IDLE and progress to (0,0), so stale preview UI does not remain.
     */
    fun setEpisodeFromListIsPlaying(isPlaying: Boolean) {
        if (isPlayingListEpisode != isPlaying) {
            if (isPlayingListEpisode)
                resetPlayerLiveData()
            else
                resetPreviewPlayerLiveData()
        }
        isPlayingListEpisode = isPlaying
    }


    /**
     * Audio-news URLs use the audio-news event, which takes neither subSection nor the
     * free/premium content type.
     */
    fun trackDetailPodcastAnalytics(
        context: Context,
        jsonUrl: String, subSection: String, title: String, author: String, publicationDate: String, subScribeOnly: Boolean, contentID: String, shareUrl: String?
    ) {
        Log.d(TAG, "TrackAnalytics $jsonUrl")
        val contentType = if (!subScribeOnly) "free" else "premium"
        if (jsonUrl.contains("/audionews/")) {
            AnalyticsTracker.get().trackAudioNewsEpisode(title, author, publicationDate, contentID, shareUrl, context)
        }else {
            AnalyticsTracker.get().trackPodcastEpisode(context, subSection, title, author, publicationDate, contentType, contentID, shareUrl)
        }
    }

    /**
     * Order sets priority: a URL containing both app/home and /audionews/ is tracked as podcast
     * homepage; otherwise a null serieTitle tracks nothing.
     */
    fun trackSerieAnalytics(context: Context,jsonUrl: String, serieTitle: String?) {
        Log.d(TAG, "TrackAnalytics $jsonUrl")

        if(jsonUrl.contains("app/home")) {
            AnalyticsTracker.get().trackPodcastSerie(context, "podcast-homepage")
            return
        }

        if (jsonUrl.contains("/audionews/")) {
            AnalyticsTracker.get().trackAudioNewsHomePage(context)
            return
        }

        serieTitle?.let {
            AnalyticsTracker.get().trackPodcastSerie(context, it)
        }
    }

    /**
     * jsonUrl is only logged; the event depends solely on subSection.
     */
    fun trackGenericAnalytics(context: Context, jsonUrl: String, subSection: String) {
        Log.d(TAG, "TrackAnalytics $jsonUrl")
        AnalyticsTracker.get().trackPodcastGenericPage(context, subSection)
    }

    fun trackPodcastNotificationAnalytics(
        context: Context, jsonUrl: String?, notificationEnabled: Boolean, podcastName: String) {
        jsonUrl?.let {
            Log.d(TAG, "TrackAnalytics $it")
        }
        AnalyticsTracker.get().trackPodcastNotification(context, notificationEnabled, podcastName)
    }


    fun resetPodcastPlayer() {
        Log.d(TAG, "Resetting podcast player")
        mediaSessionConnection.resetPlayerData()
    }

    /**
     * A tab yielding no UUID leaves the previous key in place rather than clearing it.
     */
    protected fun setPodcastUUID(tab: PodcastTab) {
        PodcastUtils.getPodcastUuid(tab)?.let { uuid ->
            podcastUUID = uuid
        }
    }

    /**
     * postValue allows calls from background threads; several posts before the main thread runs
     * deliver only the last tab.
     */
    protected fun updatePodcastSource(tab: PodcastTab) {
        _podcastSource.postValue(tab)
    }

    protected fun updateLoadingError(error: String?) {
        _loadingError.postValue(error)
    }

    private fun attachResetUIObserver() {
        mediaSessionConnection.resetPlayerUI.observeForever(resetUiObserver)
    }

    private fun detachResetUIObserver() {
        mediaSessionConnection.resetPlayerUI.removeObserver(resetUiObserver)
    }

    /**
     * Uses postValue so it can run from any thread; the values land on the main thread afterwards.
     */
    private fun resetLiveData() {
        _playerError.postValue(null)
        resetPlayerLiveData()
        resetPreviewPlayerLiveData()
        _playerEpisodeLoading.postValue(false)
    }

    private fun resetPreviewPlayerLiveData() {
        _previewPlayerStatus.postValue(AudioPlayerStatus.IDLE)
        _previewPlayerProgressStatus.postValue(Pair(0,0))
    }

    private fun resetPlayerLiveData() {
        _playerStatus.postValue(AudioPlayerStatus.IDLE)
        _playerProgressStatus.postValue(Pair(0,0))
    }

    /**
     * Observed forever so the reset happens even while no UI observes resetPlayerUI, since a
     * mediator only reads its sources while it is active.
     */
    private val resetUiObserver : Observer<String?> = Observer<String?>{
        if(it ==  podcastUUID) {
            resetLiveData()
        }
    }

    /**
     * Placed after resetUiObserver because initializers run in declaration order; moved above it,
     * a null observer would be registered.
     */
    init {
        attachResetUIObserver()
    }

    fun stopPlayer(){
        mediaSessionConnection.stopPlayer()
    }

    companion object {
        private const val TAG = "BasePodcastViewModel"
    }
}
