/*
 * Singleton client that connects the UI to the podcast playback service. initClientConnection
 * binds a MediaBrowserCompat to PodcastPlayerService. Once it connects, a MediaControllerCompat
 * with one reused MediaControllerCallback turns session state, metadata and custom events into
 * LiveData that screens observe. Play requests get a streaming URL, either directly or by fetching
 * episode detail through PodcastRepository, load artwork with Glide, and pass a
 * ProgressiveMediaSource to the shared preparer, while toggles and seeks act directly on the
 * ExoPlayer held by PodcastPlayerHelper. Play requests are ignored until onSessionReady sets
 * isSessionAvailable, and onSessionDestroyed tears the connection down and clears the singleton,
 * so the next getInstance builds a fresh object.
 */
package it.rcs.corriere.views.podcast.utils

import android.content.ComponentName
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log
import android.util.Pair

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DataSource

import it.rcs.corriere.application.CorriereApplication
import it.rcs.corriere.views.podcast.model.PodcastDetailRow
import it.rcs.corriere.views.podcast.model.PodcastEpisode
import it.rcs.corriere.views.podcast.model.PodcastListType
import it.rcs.corriere.views.podcast.model.PodcastStreamingData
import it.rcs.corriere.views.podcast.model.PodcastTab
import it.rcs.corriere.views.podcast.model.player.media.PodcastMediaPlayerItem
import it.rcs.corriere.views.podcast.repository.PodcastRepository

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * sessionScope dispatches on Main, and resetPlayerData and navigateToNextEpisode write LiveData
 * with setValue, which LiveData allows only on the main thread, so callers of those paths must be
 * on it.
 */
class PodcastMediaSessionConnection : KoinComponent {

    companion object {
        private const val TAG = "PodcastMediaSessionConnection"
        /**
         * Extras keys read from the custom session events handled in onSessionEvent: the track id
         * for RESET_PLAYER, and the tab and JSON URL for NAVIGATE_NEXT_EPISODE.
         */
        const val RESET_PLAYER_TRACK_ID_KEY = "BundleKey_currentTrackId"
        const val NAVIGATE_NEXT_EPISODE_PODCAST_TAB_KEY = "BundleKey_podcastTabModel"
        const val NAVIGATE_NEXT_EPISODE_JSON_URL_KEY = "BundleKey_podcastJsonUrl"

        /**
         * Volatile so that a write from one thread is seen by the unlocked read in getInstance;
         * terminateInstance sets it back to null.
         */
        @Volatile
        private var instance: PodcastMediaSessionConnection? = null

        /**
         * Returns the cached instance when there is one; otherwise it builds one inside the lock
         * and stores it before returning.
         */
        fun getInstance() =
            instance ?: synchronized(this) { // synchronized to avoid concurrency problem
                PodcastMediaSessionConnection().also { instance = it }.also {
                    Log.d(
                        "PodcastSessionService",
                        "PodcastMediaSessionConnection -> new PodcastMediaSessionConnection instance created"
                    )
                }
            }
    }

    /* Session job (scope) */
    private val sessionJob = SupervisorJob()
    /**
     * Because of the SupervisorJob, a failing launch does not cancel its siblings;
     * terminateInstance cancels sessionJob, and after that coroutines launched in this scope never
     * run their body.
     */
    private val sessionScope = CoroutineScope(Dispatchers.Main + sessionJob)


    /* DATA */
    private val _navigateToNextEpisode = LiveEvent<Pair<PodcastTab?, String?>>()
    private val _resetPlayerUI = LiveEvent<String>()
    /**
     * Holds (current position, total duration) in milliseconds, truncated to Int; (0, 0) is the
     * reset value used by resetPlayerData and by the progress job's error path.
     */
    private val _progressStatus = MutableLiveData<Pair<Int, Int>>()
    private val _episodeLoading = MutableLiveData<Boolean>()
    private val _playerState = MutableLiveData<PodcastPlayerStatus>()
    private val _error = MutableLiveData<String>()
    private val _playbackState = MutableLiveData<PlaybackStateCompat>()
    private val _nowPlaying = MutableLiveData<MediaMetadataCompat>()

    /* DEPENDENCIES */
    private val repository: PodcastRepository by lazy { PodcastRepository() }
    /**
     * Resolved through Koin and used to build every ProgressiveMediaSource created by the play
     * methods.
     */
    private val playerDataSourceFactory: DataSource.Factory by inject()

    /* MEDIA */
    private var mediaBrowser: MediaBrowserCompat? = null
    /**
     * Stays null until onConnected builds it, so transportControls and seekTo do nothing before
     * the browser connects.
     */
    private var mediaController: MediaControllerCompat? = null
    /**
     * Created on the first connection and reused on later ones, so the same callback object is
     * registered each time.
     */
    private var mediaControllerCallback: MediaControllerCallback? = null

    /**
     * Written by the connection callbacks and by onSessionDestroyed.
     */
    private var isConnected = false
    private var isInitialized = false
    /**
     * Gates both play methods and the progress loop; onSessionReady sets it and onSessionDestroyed
     * clears it.
     */
    private var isSessionAvailable = false

    /**
     * Set by playOrPauseEpisode when a parent id is given, and cleared by resetPlayerData.
     */
    var playingEpisodeParentPodcastId: String? = null
    /**
     * startProgressJob keeps at most one active polling job here, and resetPlayerData cancels it.
     */
    private var progressJob: Job? = null

    /**
     * postValue works from any thread and delivers later on the main thread, so early observers
     * may briefly see no value before these defaults arrive.
     */
    init {
        _progressStatus.postValue(Pair(0, 0))
        _episodeLoading.postValue(false)
        _playerState.postValue(PodcastPlayerStatus.IDLE)
        _error.postValue(null)
        _playbackState.postValue(EMPTY_PLAYBACK_STATE)
        _nowPlaying.postValue(NOTHING_PLAYING)
    }


    /**
     * Section destined to MediaBrowserCompat -----------------------------------------------------------------------------------------
     */
    fun initClientConnection(context: Context) {
        // connect() is asynchronous, so the controller only exists after
        // MediaBrowserConnectionCallback.onConnected runs, and that callback reads the
        // mediaBrowser field stored below.
        val mBrowser = getNewBrowserClient(context)

        mBrowser.connect()
        mediaBrowser = mBrowser
        isInitialized = true
    }

    /**
     * Only disconnects; the browser, controller and callback references stay set, unlike
     * ultimateClosingConnection, which also clears them and ends the singleton.
     */
    fun closeClientConnection() {
        Log.d("PodcastSessionService", "PodcastMediaSessionConnection -> closeClientConnection()")
        mediaBrowser?.disconnect()
    }

    /**
     * Targets PodcastPlayerService explicitly and passes no root hints.
     */
    private fun getNewBrowserClient(context: Context) =
        MediaBrowserCompat(
            context,
            ComponentName(context, PodcastPlayerService::class.java),
            MediaBrowserConnectionCallback(context),
            null
        )


    /**
     * Section destined to MediaControllerCompat -----------------------------------------------------------------------------------------
     */
    private val transportControls: MediaControllerCompat.TransportControls?
        get() = mediaController?.transportControls

    // LiveData DATA
    val episodeLoading: LiveData<Boolean>
        get() = _episodeLoading

    val navigateToNextEpisode: LiveData<Pair<PodcastTab?, String?>>
        get() = _navigateToNextEpisode

    val resetPlayerUI: LiveData<String>
        get() = _resetPlayerUI

    val progressStatus: LiveData<Pair<Int, Int>>
        get() = _progressStatus

    val error: LiveData<String>
        get() = _error

    val playerState: LiveData<PodcastPlayerStatus>
        get() = _playerState

    val playbackState: LiveData<PlaybackStateCompat>
        get() = _playbackState

    val nowPlaying: LiveData<MediaMetadataCompat>
        get() = _nowPlaying


    /**
     * Toggles the given podcast if it is already the current media item; otherwise it loads it as
     * a new single-item source and starts playback.
     */
    fun playOrPause(
        streamingData: PodcastStreamingData?,
        mediaPlayerItem: PodcastMediaPlayerItem?,
        podcastId: String?
    ) {
        sessionScope.launch {
            // Returns silently when the session is not ready or there is no streaming data; no UI
            // state is changed in that case.
            if (!isSessionAvailable) return@launch

            val player = exoPlayer
            val streamingDataNotNull = streamingData ?: return@launch

            // Switching to a different podcast id first clears the progress, the player state and
            // the parent id, so stale values are not shown for the new item.
            if (podcastId != null && player.currentMediaItem?.mediaId != null &&
                player.currentMediaItem!!.mediaId != podcastId
            ) resetPlayerData()

            val podcastUrl =
                PodcastUtils.parseStreamingDataAudioUrl(streamingDataNotNull) ?: return@launch
            // Artwork is loaded before branching, so the suspend call also runs on a plain toggle.
            val bitmap = getBitmapImage(mediaPlayerItem?.imageUrl)

            // Example: if the current media id is "p1" and podcastId is "p1", a playing player
            // pauses and a paused one plays; if podcastId is "p2", the else branch builds a new
            // source.
            if (player.currentMediaItem?.mediaId == podcastId) {
                // play or pause
                if (player.isPlaying) player.pause() else player.play()
            } else {
                // Falls back to an empty item and fills in the id, URL and bitmap, which travel
                // with the MediaItem as its tag.
                val playerItem = mediaPlayerItem ?: PodcastMediaPlayerItem()
                playerItem.apply {
                    trackId = podcastId
                    playbackUrl = podcastUrl
                    imageBitmap = bitmap
                }
                // new mediaSource for the playback preparer and the exoPlayer
                val metadata = MediaItem.Builder().apply {
                    setTag(playerItem)
                    setUri(Uri.parse(podcastUrl))
                    // When podcastId is null the URL becomes the media id, so a later call with
                    // null podcastId will not match it and will rebuild the source.
                    setMediaId(podcastId ?: podcastUrl)
                }
                val mediaSource =
                    ProgressiveMediaSource
                        .Factory(playerDataSourceFactory)
                        .createMediaSource(metadata.build())

                // Replaces the preparer's source with a one-item concatenation and asks it to
                // prepare that id with playWhenReady true.
                playerPreparer.setMediaSource(ConcatenatingMediaSource(mediaSource))
                playerPreparer.onPrepareFromMediaId(
                    mediaSource.mediaItem.mediaId, true, null
                )
            }
            // Runs after both branches; startProgressJob does nothing if a poll is already active.
            startProgressJob()
        }
    }

    /**
     * Fetches the episode's detail JSON, takes the audio URL of its player row, and then toggles
     * or loads it like playOrPause, comparing against the episode uuid instead of a podcast id.
     */
    fun playOrPauseEpisode(episode: PodcastEpisode?, podcastId: String?, isPauseAllowed: Boolean) {
        sessionScope.launch {
            // This early return happens before the loading indicator is shown, so the indicator is
            // never left on.
            if (!isSessionAvailable) return@launch
            val player = exoPlayer
            showEpisodeProgress(true)
            val episodeId = episode?.let { PodcastUtils.getPodcastEpisodeUuid(it) }

            podcastId?.let { playingEpisodeParentPodcastId = it }

            val episodeJsonUrl = episode?.jsonUrl
            if (episode != null && episodeJsonUrl != null) {
                // Suspends for the network fetch; on failure getPodcastDetail has already posted
                // an error and returned null, so execution falls through to hide the loader.
                val detailRow = getPodcastDetail(episodeJsonUrl)
                val playerStreamingData = detailRow?.streamingData
                if (detailRow != null && playerStreamingData != null) {
                    val playerUrl = PodcastUtils.parseStreamingDataAudioUrl(playerStreamingData)
                    if (playerUrl != null) {
                        val playerItem = PodcastMediaPlayerItem.build(detailRow, false)
                        // The episode's own image URL replaces whatever the built item carried,
                        // and the artwork is loaded from it.
                        playerItem.imageUrl = episode.imageUrl
                        val bitmap = getBitmapImage(playerItem.imageUrl)

                        if (player.currentMediaItem?.mediaId == episodeId) {
                            // play or pause
                            if (player.isPlaying) {
                                // With pausing disallowed, a playing episode keeps playing and
                                // PLAYING is posted again so observers re-sync.
                                if (isPauseAllowed) {
                                    player.pause()
                                } else {
                                    _playerState.postValue(PodcastPlayerStatus.PLAYING)
                                }
                            } else player.play()
                        } else {
                            playerItem.apply {
                                trackId = episodeId
                                playbackUrl = playerUrl
                                imageBitmap = bitmap
                            }
                            // new mediaSource for the playback preparer and the exoPlayer
                            val metadata = MediaItem.Builder().apply {
                                setTag(playerItem)
                                setUri(Uri.parse(playerUrl))
                                setMediaId(episodeId ?: playerUrl)
                            }
                            val mediaSource =
                                ProgressiveMediaSource
                                    .Factory(playerDataSourceFactory)
                                    .createMediaSource(metadata.build())

                            playerPreparer.setMediaSource(ConcatenatingMediaSource(mediaSource))
                            playerPreparer.onPrepareFromMediaId(
                                mediaSource.mediaItem.mediaId, true, null
                            )
                        }
                        // Success path: hides the loader, starts polling, and returns so the final
                        // hide below is skipped.
                        showEpisodeProgress(false)
                        startProgressJob()
                        return@launch
                    }
                }
            }
            // Reached when the episode or its JSON URL, detail row, streaming data or audio URL is
            // missing.
            showEpisodeProgress(false)
        }
    }

    /**
     * Position is in milliseconds; nothing happens until a controller exists.
     */
    fun seekTo(progress: Int) {
        transportControls?.seekTo(progress.toLong())
    }

    /**
     * Example: at 25,000 ms forward seeks to 35,000 and back seeks to 15,000; nothing happens
     * while paused.
     */
    fun seekToStatic(forward: Boolean) {
        val player = exoPlayer
        val seek = if (forward) player.currentPosition + (10_000)
        else player.currentPosition - (10_000)
        if (player.isPlaying) player.seekTo(seek)
    }

    fun pausePlayer() {
        exoPlayer.pause()
    }

    fun playPlayer() {
        exoPlayer.play()
    }

    fun clearPlayer() {
        exoPlayer.clearMediaItems()
    }

    /**
     * Uses setValue, so it must run on the main thread; it also stops the progress job, which
     * startProgressJob can later replace.
     */
    fun resetPlayerData() {
        _playerState.value = PodcastPlayerStatus.IDLE
        _progressStatus.value = Pair(0, 0)
        progressJob?.cancel()
        playingEpisodeParentPodcastId = null
    }

    /**
     * This is the id set by the play methods: the podcast id, the episode uuid, or the URL
     * fallback.
     */
    val currentTrackId: String?
        get() = exoPlayer.currentMediaItem?.mediaId

    /**
     * Sets the item at the given start position without preparing or starting playback.
     */
    fun resumePlayer(currentMediaItem: MediaItem, position: Long) {
        exoPlayer.setMediaItem(currentMediaItem, position)
    }

    /**
     * Example: if "e1" is playing, this returns false for "e1" and true for "e2"; while paused it
     * returns true for any id.
     */
    fun isPlayingNewMedia(episodeId: String?) =
        !exoPlayer.isPlaying || exoPlayer.currentMediaItem?.mediaId != episodeId

    /**
     * The value of run is its last expression, so this returns the current MediaItem, or null when
     * the player has none.
     */
    fun savePlayerMedia() = exoPlayer.run {
        currentPosition
        currentMediaItem
    }

    fun savePlayerPosition(): Long = exoPlayer.currentPosition


    /**
     * Inner schema -----------------------------------------------------------------------------------------
     */
    private inner class MediaBrowserConnectionCallback(
        private val context: Context
    ) : MediaBrowserCompat.ConnectionCallback() {

        /**
         * Builds the controller from the browser's session token and registers the shared
         * callback; if there is no browser or token, nothing changes and isConnected stays false.
         */
        override fun onConnected() {
            super.onConnected()
            Log.d(
                "PodcastSessionService",
                "PodcastMediaSessionConnection -> onConnected() sessionToken: ${mediaBrowser?.sessionToken}"
            )
            mediaBrowser?.let { mediaBrowser ->
                mediaBrowser.sessionToken?.let { sessionToken ->
                    val mediaController = MediaControllerCompat(context, sessionToken).also {
                        // Reuses the existing callback when there is one, otherwise creates it and
                        // stores it for later unregistering.
                        it.registerCallback(
                            mediaControllerCallback
                                ?: MediaControllerCallback().also { callback -> mediaControllerCallback = callback }
                        )
                    }
                    this@PodcastMediaSessionConnection.mediaController = mediaController
                    isConnected = true
                }
            }
        }

        /**
         * Only the flag is cleared; the controller and callback stay registered.
         */
        override fun onConnectionSuspended() {
            super.onConnectionSuspended()
            Log.d("PodcastSessionService", "PodcastMediaSessionConnection -> onConnectionSuspended()")
            isConnected = false
        }

        override fun onConnectionFailed() {
            super.onConnectionFailed()
            Log.d("PodcastSessionService", "PodcastMediaSessionConnection -> onConnectionFailed()")
            isConnected = false
        }
    }

    /**
     * Every session update reaches the UI through this callback, which maps it onto the LiveData
     * fields.
     */
    private inner class MediaControllerCallback : MediaControllerCompat.Callback() {

        // +++++ PLAYBACK STATE CHANGED +++++
        override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
            super.onPlaybackStateChanged(state)
            Log.d(
                "PodcastSessionService",
                "PodcastMediaSessionConnection -> onPlaybackStateChanged(${state?.playbackState})"
            )
            // Maps the new playback state onto playerState and may start or stop the progress job.
            assignPodcastPlayerState(state)
        }

        // +++++ METADATA CHANGED +++++
        override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
            super.onMetadataChanged(metadata)
            Log.d("PodcastSessionService", "PodcastMediaSessionConnection -> onMetadataChanged()")
            // Metadata without a media id, including null metadata, is published as
            // NOTHING_PLAYING.
            _nowPlaying.postValue(
                if (metadata?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) == null) NOTHING_PLAYING
                else metadata
            )
        }

        // +++++ SESSION EVENT +++++
        override fun onSessionEvent(event: String?, extras: Bundle?) {
            // Event names other than these two are only logged.
            when (event) {
                "RESET_PLAYER" -> resetPlayerUI(extras)
                "NAVIGATE_NEXT_EPISODE" -> navigateToNextEpisode(extras)
            }
            Log.d("PodcastSessionService", "PodcastMediaSessionConnection -> onSessionEvent($event)")
            super.onSessionEvent(event, extras)
        }

        // +++++ SESSION +++++
        override fun onSessionReady() {
            super.onSessionReady()
            Log.d("PodcastSessionService", "PodcastMediaSessionConnection -> onSessionReady()")
            // From here on the play methods and the progress loop are allowed to run.
            isSessionAvailable = true
        }

        override fun onSessionDestroyed() {
            super.onSessionDestroyed()
            Log.d("PodcastSessionService", "PodcastMediaSessionConnection -> onSessionDestroyed()")
            isSessionAvailable = false
            isConnected = false
            // Runs the full teardown, which also cancels sessionScope and clears the singleton.
            ultimateClosingConnection()
        }

    }

    /**
     * The callback is unregistered only when one was created. mediaBrowser is disconnected and
     * nulled here.
     */
    private fun ultimateClosingConnection() {
        mediaControllerCallback?.let { mControllerCallback ->
            mediaController?.unregisterCallback(mControllerCallback)
            mediaController = null
            mediaControllerCallback = null
        }
        mediaBrowser?.disconnect()
        mediaBrowser = null
        // After this, getInstance creates a new object, whose init posts the default values again.
        terminateInstance()
    }

    // loads the image as a bitmap, null when loading fails
    private suspend fun getBitmapImage(imageUrl: String?): Bitmap? =
        withContext(Dispatchers.IO) {
            // suspendCoroutine resumes exactly once, from whichever listener method Glide calls,
            // giving either the bitmap or null.
            suspendCoroutine<Bitmap?> {
                Glide.with(CorriereApplication.appContext)
                    .asBitmap()
                    .load(imageUrl)
                    .addListener(object : RequestListener<Bitmap> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Bitmap>?,
                            isFirstResource: Boolean
                        ): Boolean {
                            it.resume(null)
                            // Returning true tells Glide the failure was handled, so the target's
                            // own failure callback is not called.
                            return true
                        }

                        override fun onResourceReady(
                            resource: Bitmap?,
                            model: Any?,
                            target: Target<Bitmap>?,
                            dataSource: com.bumptech.glide.load.DataSource?,
                            isFirstResource: Boolean
                        ): Boolean {
                            // Returning true here likewise stops Glide from passing the resource
                            // on to the submitted target.
                            it.resume(resource)
                            return true
                        }

                    }).submit()
            }
        }

    // QUESTO METODO DEVE INIZIARE IL JOB SOLO SE NON STA GIA' ANDANDO (tipo un throttle)
    private fun startProgressJob() {
        // single run to prevent multiple coroutine running when trying to construct it
        if (progressJob?.isActive != true) progressJob = createProgressJob()
    }

    // QUESTO METODO CERCA DI ACCEDERE AL PLAYER, SE ANDANDO CAMBIANDO ACTIVITY IL PLAYER SPARISCE ALLORA
    // VIENE CATTURATA L ECCEZIONE, IN TAL CASO CANCELLA IL JOB E RESETTA IL PROGRESSO
    private fun createProgressJob() = CoroutineScope(Dispatchers.Unconfined).launch {
        // The loop runs in its own scope, not under sessionJob, so it ends only when this job is
        // cancelled, through resetPlayerData or the catch below.
        while (isActive) {
            try {
                if (isActive) {
                    // wrap podcast progress
                    withContext(Dispatchers.Main) {
                        // Throwing sends control to the catch block, which stops the loop once the
                        // session has gone, for example after onSessionDestroyed.
                        if (isSessionAvailable == false) {
                            throw IllegalStateException("Media browser session unavailable")
                        }
                        val player = exoPlayer
                        // Progress is posted only while playing, so a paused player keeps its last
                        // published position.
                        if (player.isPlaying) {
                            val currentPosition = player.currentPosition.toInt()
                            val totalDuration = player.duration.toInt()
                            // Example: at 30 s into a 2-minute episode this posts (30000, 120000).
                            val progressStatus = Pair(currentPosition, totalDuration)
                            _progressStatus.postValue(progressStatus)
                        }
                        // The delay runs inside the Main context, so the player is polled about
                        // every 50 ms.
                        delay(50)
                    }
                }
            } catch (e: Throwable) {
                Log.w(TAG, "Podcast player progressJob failed in Exception: ${e.message}")
                _progressStatus.postValue(Pair(0, 0))
                // Cancelling progressJob makes isActive false, so the while loop exits after
                // posting the (0, 0) reset.
                progressJob?.cancel()
            }
        }
    }

    /**
     * Drives episodeLoading, which playOrPauseEpisode turns on at the start and off on every exit
     * after that.
     */
    private fun showEpisodeProgress(it: Boolean) {
        _episodeLoading.postValue(it)
    }

    /**
     * Returns the first detail item whose type is PODCAST_PLAYER; it returns null when the
     * response has no item or detail list, when nothing matches, or when the call throws.
     */
    private suspend fun getPodcastDetail(jsonUrl: String): PodcastDetailRow? {
        try {
            repository.getPodcastDetail(jsonUrl).podcastItem?.detailItems?.let { detailItem ->
                return detailItem.firstOrNull { podcastItem ->
                    podcastItem.type == PodcastListType.PODCAST_PLAYER
                }
            }
        } catch (ex: Throwable) {
            Log.e(TAG, "Error in getPodcastDetailStreamingData", ex)
            // Any exception from the repository is turned into this fixed user-facing message on
            // error.
            _error.postValue("Si è verificato un errore, riprova")
        }
        return null
    }

    /**
     * STATE_PLAYING maps to PLAYING, STATE_PAUSED to PAUSED and STATE_STOPPED to STOPPED; a null
     * state or any other value maps to IDLE.
     */
    private fun assignPodcastPlayerState(state: PlaybackStateCompat?) {
        when (state?.state) {
            PlaybackStateCompat.STATE_PLAYING -> {
                // Also starts polling when playback began through the session rather than through
                // the play methods.
                startProgressJob()
                _playerState.postValue(PodcastPlayerStatus.PLAYING)
            }
            PlaybackStateCompat.STATE_PAUSED -> {
                _playerState.postValue(PodcastPlayerStatus.PAUSED)
            }
            PlaybackStateCompat.STATE_STOPPED -> {
                // resetPlayerData sets IDLE at once with setValue, and the STOPPED posted next
                // arrives later, so observers end on STOPPED.
                resetPlayerData()
                _playerState.postValue(PodcastPlayerStatus.STOPPED)
            }
            else -> _playerState.postValue(PodcastPlayerStatus.IDLE)
        }
    }

    /**
     * Does nothing when extras is null; otherwise it publishes the tab and JSON URL, either of
     * which may be null.
     */
    private fun navigateToNextEpisode(extras: Bundle?) {
        extras?.run {
            // The stored value must be a PodcastTab or absent, otherwise the cast throws.
            val podcastTab = get(NAVIGATE_NEXT_EPISODE_PODCAST_TAB_KEY) as PodcastTab?
            val jsonUrl = getString(NAVIGATE_NEXT_EPISODE_JSON_URL_KEY)
            _navigateToNextEpisode.value = Pair(podcastTab, jsonUrl)
        }
    }

    /**
     * Clears the progress and player state, then publishes the track id from the extras, which is
     * null if the extras lack it.
     */
    private fun resetPlayerUI(extras: Bundle?) {
        resetPlayerData()
        _resetPlayerUI.postValue(extras?.getString(RESET_PLAYER_TRACK_ID_KEY))
    }

    /**
     * DEPENDENCIES -----------------------------------------------------------------------------------------
     */
    private val playerPreparer: PodcastPlayerPreparer
        get() = PodcastPlayerHelper.getInstance().sessionPlaybackPreparer

    /**
     * Looked up through PodcastPlayerHelper on every access rather than cached here.
     */
    private val exoPlayer: ExoPlayer
        get() = PodcastPlayerHelper.getInstance().sessionPlayer

    /**
     * Cancels sessionScope, asks the helper to terminate its player, and clears the singleton
     * reference.
     */
    private fun terminateInstance() {
        sessionJob.cancel()
        PodcastPlayerHelper.getInstance().terminatePlayer(true)
        instance = null
        Log.d("PodcastSessionService", "PodcastMediaSessionConnection -> PodcastMediaSessionConnection instance terminated")
    }

}
