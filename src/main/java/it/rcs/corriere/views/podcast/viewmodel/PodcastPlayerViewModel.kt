/*
 * Drives podcast playback for the UI. Episode detail JSON is fetched through PodcastRepository,
 * the playback URL is pulled from its streaming data, and a MediaPlayer held on
 * PodcastPlayerHelper is moved through IDLE, PLAYING and PAUSED, falling back to IDLE on
 * completion. Results reach observers through LiveData fields for error, status, progress and
 * loading. Player, progress values and title, author and image live on PodcastPlayerHelper rather
 * than here, so a new instance can reattach to a session already playing through
 * checkRestorePodcastPlayer. Play and pause calls run on Dispatchers.IO, and each LiveData value
 * is then set on the main thread.
 */
package it.rcs.corriere.views.podcast.viewmodel

import android.media.MediaPlayer
import android.os.Build
import android.util.Log
import android.util.Pair
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import it.rcs.corriere.application.CorriereApplication
import it.rcs.corriere.views.audio.model.PodcastEpisode
import it.rcs.corriere.views.audio.model.PodcastListType
import it.rcs.corriere.views.audio.model.PodcastStreamingData
import it.rcs.corriere.views.audio.model.PodcastTab
import it.rcs.corriere.views.audio.repository.PodcastRepository
import it.rcs.corriere.views.audio.utils.PodcastUtils
import it.rcs.corriere.views.podcast.utils.PodcastPlayerHelper
import it.rcs.corriere.views.podcast.utils.PodcastPlayerStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicBoolean

class PodcastPlayerViewModel : ViewModel() {

    companion object {
        private const val TAG = "PodcastPlayerViewModel"
    }

    /**
     * Created on first use, which is the first series-episode detail fetch.
     */
    private val repository: PodcastRepository by lazy { PodcastRepository() }
    /**
     * Holds a user-facing message, or null when no error has been reported. It is set directly on
     * the main thread and posted from background work.
     */
    val error = MutableLiveData<String?>(null)
    val playerStatus = MutableLiveData(PodcastPlayerStatus.IDLE)
    /**
     * Pair of current position and maximum, taken from MediaPlayer durations in milliseconds.
     * Pair(0, 0) is the reset value.
     */
    val progressStatus = MutableLiveData(Pair(0, 0))
    /**
     * True only while a series episode's detail is being fetched and the player was IDLE at that
     * moment, so a pause or resume shows no loader.
     */
    val episodeLoading = MutableLiveData(false)

    /**
     * Compared with playingPodcastId to decide whether a reopened screen resumes the live session
     * or resets.
     */
    private var currentOpenedPodcastId: String? = null
    /**
     * Set on the main thread only after a fresh start succeeds, so it names the content actually
     * playing.
     */
    internal var playingPodcastId: String? = null
    /**
     * Written only after a series episode starts. It is read when checkRestorePodcastPlayer is
     * called with checkSerieEpisode set.
     */
    private var currentOpenedSerieEpisodeId: String? = null

    /**
     * Cached playback URL. While it is non-empty, playOrResumePodcast ignores new streamingData
     * until resetPodcastAudioUrl clears it.
     */
    private var podcastAudioUrl: String? = null
    private var progressJob: Job? = null
    /**
     * Set while playOrResumePodcast prepares a new player, so a second tap during the blocking
     * prepare() returns instead of creating another player.
     */
    private val startingPlayback = AtomicBoolean(false)

    /**
     * Returns null on any failure or when no PODCAST_PLAYER item is present. On success it also
     * refreshes the shared title, author and image. The error is posted because this runs off the
     * main thread.
     */
    private suspend fun getPodcastDetailStreamingData(jsonUrl: String): PodcastStreamingData? {
        var streamingData: PodcastStreamingData? = null
        try {
            val podcastTab = repository.getPodcastDetail(jsonUrl)
            // Get podcast player streaming data
            streamingData =
                podcastTab.podcastItem?.detailItems?.firstOrNull { it.type == PodcastListType.PODCAST_PLAYER }?.streamingData
            // Update current podcast data
            updateCurrentPodcastData(podcastTab)
        } catch (t: Throwable) {
            Log.e("PodcastPlayerViewModel", "Error in getPodcastDetailStreamingData", t)
            error.postValue("Si è verificato un errore, riprova")
        }
        return streamingData
    }

    private suspend fun parseStreamingDataAudioUrl(data: PodcastStreamingData): String {
        // Yields an empty string, not null, when no playback URL can be parsed.
        return PodcastUtils.parseStreamingDataAudioUrl(data)?.playbackUrl.orEmpty()
    }

    private fun restorePodcastPlayer() {
        Log.d(
            "PodcastPlayerViewModel",
            "Restoring podcast player, current progress is ${PodcastPlayerHelper.currentProgress}"
        )

        val player = PodcastPlayerHelper.mediaPlayer

        // A null player counts as not playing, so the status becomes PAUSED.
        playerStatus.value =
            if (player?.isPlaying == true) {
                PodcastPlayerStatus.PLAYING
            } else {
                PodcastPlayerStatus.PAUSED
            }

        progressStatus.value = Pair(PodcastPlayerHelper.currentProgress, PodcastPlayerHelper.maxProgress)
        // Only a finished or cancelled job is replaced. A null job stays null, because
        // null?.isActive == false evaluates to false.
        if (progressJob?.isActive == false) {
            progressJob = PodcastPlayerHelper.createAndStartProgressJob(progressStatus)
        }
    }

    /**
     * Podcast metadata wins. The series branch runs only when podcastItem is null, because the let
     * block returns Unit rather than null. A missing title or author becomes an empty string, and
     * a missing image stays null.
     */
    private fun updateCurrentPodcastData(podcastTab: PodcastTab) {
        podcastTab.podcastItem?.let {
            val podcastHeaderItem =
                it.detailItems?.firstOrNull { item -> item.type == PodcastListType.PODCAST_HEADER }
            val podcastDescriptionItem =
                it.detailItems?.firstOrNull { item -> item.type == PodcastListType.PODCAST_DESCRIPTION }
            PodcastPlayerHelper.podcastImageUrl = podcastHeaderItem?.imageUrl
            PodcastPlayerHelper.podcastTitle = podcastHeaderItem?.title ?: ""
            PodcastPlayerHelper.podcastAuthor = podcastDescriptionItem?.author ?: ""
        } ?: podcastTab.serieItem?.let {
            val serieHeaderItem = it.detailItems?.firstOrNull { item -> item.type == PodcastListType.SERIES_HEADER }
            PodcastPlayerHelper.podcastImageUrl = serieHeaderItem?.imageUrl
            PodcastPlayerHelper.podcastTitle = serieHeaderItem?.title ?: ""
            PodcastPlayerHelper.podcastAuthor = serieHeaderItem?.author ?: ""
        }
    }

    /**
     * Call when a detail screen opens. If the opened id matches what is playing, the UI rebinds to
     * the live player; otherwise only the UI state is reset. For example, "a" playing and "b"
     * opened leads to a reset. A null or empty id leaves everything untouched.
     */
    fun checkRestorePodcastPlayer(podcastTab: PodcastTab, checkSerieEpisode: Boolean = false) {
        // Update with current podcast data
        updateCurrentPodcastData(podcastTab)

        // Manage media player
        currentOpenedPodcastId = if (checkSerieEpisode) {
            currentOpenedSerieEpisodeId
        } else {
            PodcastUtils.getPodcastUuid(podcastTab)
        }
        if (currentOpenedPodcastId?.isNotEmpty() == true) {
            if (playingPodcastId == currentOpenedPodcastId) {
                restorePodcastPlayer()
            } else {
                resetPodcastPlayer()
            }
        }
    }

    fun playOrResumePodcast(streamingData: PodcastStreamingData?, podcastId: String?, callback: ((Boolean) -> Unit)? = null) {
        // Needs either a cached URL or data to parse one from; otherwise it fails at once on the
        // main thread.
        if (podcastAudioUrl.isNullOrEmpty() && streamingData == null) {
            error.value = "Si è verificato un errore, riprova"
            return
        }

        viewModelScope.launch(Dispatchers.IO) {
            // Fetch and parse data audio url
            if (podcastAudioUrl.isNullOrEmpty() && streamingData != null) {
                // Parsed only once. Later calls reuse the cached URL even if different
                // streamingData is passed.
                podcastAudioUrl = parseStreamingDataAudioUrl(streamingData)
            }

            // Start or resume player
            when (playerStatus.value) {
                PodcastPlayerStatus.IDLE -> {
                    // Only one caller can move the flag from false to true. The flag is released
                    // in the main-thread block below or in the catch.
                    if (!startingPlayback.compareAndSet(false, true)) return@launch
                    try {
                        // Create new media player
                        PodcastPlayerHelper.createMediaPlayer()
                        PodcastPlayerHelper.mediaPlayer?.apply {
                            setOnPreparedListener {
                                progressStatus.postValue(Pair(0, it.duration))
                            }
                            // On completion the UI returns to position 0 and IDLE, and progress
                            // polling stops. reset() brings the MediaPlayer back to its idle
                            // state, so a later start can call setDataSource again.
                            setOnCompletionListener {
                                progressStatus.postValue(Pair(0, it.duration))
                                playerStatus.postValue(PodcastPlayerStatus.IDLE)
                                progressJob?.cancel()
                                this.apply {
                                    pause()
                                    seekTo(0)
                                    reset()
                                }
                            }
                            // Start
                            setDataSource(podcastAudioUrl)
                            // prepare() blocks until the stream is ready, which is why this branch
                            // runs on the IO dispatcher.
                            prepare()
                            start()

                            // Start player progress job
                            if (progressJob == null || progressJob?.isActive == false) {
                                progressJob = PodcastPlayerHelper.createAndStartProgressJob(progressStatus)
                            }
                        }

                        // playerStatus.value must be set on the main thread. callback(true) marks
                        // a fresh start; pause and resume pass false.
                        viewModelScope.launch(Dispatchers.Main) {
                            playerStatus.value = PodcastPlayerStatus.PLAYING
                            startingPlayback.set(false)
                            playingPodcastId = podcastId
                            callback?.invoke(true)
                        }
                    } catch (t: Throwable) {
                        startingPlayback.set(false)
                        Log.e("PodcastPlayerViewModel", "Error in starting podcast mediaPlayer", t)
                    }
                }
                PodcastPlayerStatus.PLAYING -> {
                    try {
                        // Pause
                        val player = PodcastPlayerHelper.mediaPlayer
                        if (player?.isPlaying == true) {
                            player.pause()
                        }
                        viewModelScope.launch(Dispatchers.Main) {
                            playerStatus.value = PodcastPlayerStatus.PAUSED
                            callback?.invoke(false)
                        }
                    } catch (t: Throwable) {
                        Log.e("PodcastPlayerViewModel", "Error in pausing podcast mediaPlayer", t)
                    }
                }
                PodcastPlayerStatus.PAUSED -> {
                    try {
                            // Resume
                            val player = PodcastPlayerHelper.mediaPlayer
                            if (player?.isPlaying == false) {
                                player.start()
                            }
                        viewModelScope.launch(Dispatchers.Main) {
                            playerStatus.value = PodcastPlayerStatus.PLAYING
                            callback?.invoke(false)
                        }

                    } catch (t: Throwable) {
                        Log.e("PodcastPlayerViewModel", "Error in pausing podcast mediaPlayer", t)
                    }
                }
                else -> {
                    // Reached only when playerStatus holds null.
                    Log.e("PodcastPlayerViewModel", "Podcast player status not managed")
                }
            }
        }
    }

    /**
     * Each call with a jsonUrl fetches the episode detail again. If the resolved URL is new or the
     * cache is empty, the player is recreated and the status forced to IDLE, so the switch below
     * starts the new episode instead of pausing the old one. Without a jsonUrl, the cached URL is
     * toggled as in playOrResumePodcast.
     */
    fun playOrResumeSerieEpisode(episode: PodcastEpisode?, callback: ((Boolean) -> Unit)? = null) {
        val podcastDetailJsonUrl = episode?.jsonUrl
        if (podcastDetailJsonUrl.isNullOrEmpty() && podcastAudioUrl.isNullOrEmpty()) {
            error.value = "Si è verificato un errore, riprova"
            return
        }

        viewModelScope.launch(Dispatchers.IO) {
            // Get audio url
            if (!podcastDetailJsonUrl.isNullOrEmpty()) {
                // Shows the loader only when a fresh start follows. A playing or paused player is
                // just toggled.
                episodeLoading.postValue(playerStatus.value == PodcastPlayerStatus.IDLE)
                val streamingData = getPodcastDetailStreamingData(podcastDetailJsonUrl)
                streamingData?.let { data ->
                    val episodeAudioUrl = parseStreamingDataAudioUrl(data)
                    if (podcastAudioUrl.isNullOrEmpty() || podcastAudioUrl != episodeAudioUrl) {
                        PodcastPlayerHelper.createMediaPlayer()
                        // withContext waits for this main-thread update, so the when below already
                        // sees IDLE for a new episode.
                        withContext(Dispatchers.Main) {
                            playerStatus.value = PodcastPlayerStatus.IDLE
                            progressStatus.value = Pair(0, 0)
                        }
                        // Cached after the reset, so the same episode on the next call toggles
                        // pause and resume without rebuilding the player.
                        podcastAudioUrl = episodeAudioUrl
                    }
                }
            }

            // Start or resume player
            when (playerStatus.value) {
                PodcastPlayerStatus.IDLE -> {
                    try {
                        // Create new media player
                        PodcastPlayerHelper.createMediaPlayer()
                        PodcastPlayerHelper.mediaPlayer?.apply {
                            setOnPreparedListener {
                                progressStatus.postValue(Pair(0, it.duration))
                            }
                            setOnCompletionListener {
                                progressStatus.postValue(Pair(0, it.duration))
                                playerStatus.postValue(PodcastPlayerStatus.IDLE)
                                progressJob?.cancel()
                                this.apply {
                                    pause()
                                    seekTo(0)
                                    reset()
                                }
                            }
                            // Start
                            setDataSource(podcastAudioUrl)
                            prepare()
                            start()

                            // Start player progress job
                            if (progressJob == null || progressJob?.isActive == false) {
                                progressJob = PodcastPlayerHelper.createAndStartProgressJob(progressStatus)
                            }
                        }

                        viewModelScope.launch(Dispatchers.Main) {
                            playerStatus.value = PodcastPlayerStatus.PLAYING
                            // A null episode leaves both ids null, so checkRestorePodcastPlayer
                            // will reset rather than restore.
                            playingPodcastId = episode?.let { PodcastUtils.getPodcastEpisodeUuid(it) }
                            currentOpenedSerieEpisodeId = episode?.let { PodcastUtils.getPodcastEpisodeUuid(it) }
                            callback?.invoke(true)
                        }
                    } catch (t: Throwable) {
                        Log.e("PodcastPlayerViewModel", "Error in starting podcast mediaPlayer", t)
                    }
                }
                PodcastPlayerStatus.PLAYING -> {
                    try {
                        // Pause
                        val player = PodcastPlayerHelper.mediaPlayer
                        if (player?.isPlaying == true) {
                            player.pause()
                        }
                        viewModelScope.launch(Dispatchers.Main) {
                            playerStatus.value = PodcastPlayerStatus.PAUSED
                            callback?.invoke(false)
                        }
                    } catch (t: Throwable) {
                        Log.e("PodcastPlayerViewModel", "Error in pausing podcast mediaPlayer", t)
                    }
                }
                PodcastPlayerStatus.PAUSED -> {
                    try {
                        // Resume
                        val player = PodcastPlayerHelper.mediaPlayer
                        if (player?.isPlaying == false) {
                            player.start()
                        }
                        viewModelScope.launch(Dispatchers.Main) {
                            playerStatus.value = PodcastPlayerStatus.PLAYING
                            callback?.invoke(false)
                        }
                    } catch (t: Throwable) {
                        Log.e("PodcastPlayerViewModel", "Error in pausing podcast mediaPlayer", t)
                    }
                }
                else -> {
                    Log.e("PodcastPlayerViewModel", "Podcast player status not managed")
                }
            }
            // Cleared after every branch, including caught failures, so the loader never outlives
            // this call.
            episodeLoading.postValue(false)
        }
    }

    /**
     * Forces the next play call to parse a URL from fresh streaming data.
     */
    fun resetPodcastAudioUrl() {
        podcastAudioUrl = null
    }

    /**
     * Resets only the UI state and the polling job. The MediaPlayer and cached URL are left as
     * they are, and the next play call takes the IDLE branch and builds a new player.
     */
    fun resetPodcastPlayer() {
        Log.d("PodcastPlayerViewModel", "Resetting podcast player")

        playerStatus.value = PodcastPlayerStatus.IDLE
        progressStatus.value = Pair(0, 0)

        progressJob?.cancel()
    }

    fun seekPlayer(forward: Boolean) {
        try {
            PodcastPlayerHelper.mediaPlayer?.let { player ->
                // Get next or prev milliseconds 10 sec
                val nextMillis =
                    if (forward) player.currentPosition + 10000
                    else player.currentPosition - 10000

                // A playing player seeks directly, using SEEK_CLOSEST_SYNC on Android O and later.
                // A paused player is not moved here: the target goes to
                // CorriereApplication.updatePlayerProgress and to progressStatus, keeping the
                // known maximum.
                if (player.isPlaying) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        player.seekTo(nextMillis.toLong(), MediaPlayer.SEEK_CLOSEST_SYNC)
                    } else {
                        player.seekTo(nextMillis)
                    }
                } else {
                    CorriereApplication.updatePlayerProgress(nextMillis, true)
                    // progressStatus starts as Pair(0, 0) and is never set to null in this class.
                    progressStatus.value = Pair(nextMillis, progressStatus.value!!.second)
                }
            }
        } catch (t: Throwable) {
            Log.e("PodcastPlayerViewModel", "Error in seekPlayer", t)
        }
    }

    /**
     * Handles seek-bar changes. Only user drags move the player and progressStatus; changes not
     * from the user are ignored. The maximum is re-read from PodcastPlayerHelper.maxProgress
     * instead of the previous pair.
     */
    fun updatePlayerProgress(progress: Int, fromUser: Boolean) {
        try {
            // Update if fromUser action
            if (fromUser) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    PodcastPlayerHelper.mediaPlayer?.seekTo(progress.toLong(), MediaPlayer.SEEK_CLOSEST_SYNC)
                } else {
                    PodcastPlayerHelper.mediaPlayer?.seekTo(progress)
                }
                progressStatus.value = Pair(progress, PodcastPlayerHelper.maxProgress)
            }
        } catch (t: Throwable) {
            Log.e("PodcastPlayerViewModel", "Error in updatePlayerProgress", t)
        }
    }

}
