/*
 * Singleton that plays podcasts, audio news and saved content on one shared Media3 Player and
 * reports playback to the UI through LiveData. Callers run initialize once to connect a
 * MediaController to AudioLibraryPlayerService, but most playback calls act directly on the player
 * returned by getExoPlayer. Each play entry point launches on the main-thread sessionScope. It
 * either toggles the item that is already loaded, or it builds a MediaItem with a JSON
 * MediaBundleModel in its extras, starts it and records it through the continue-to-listen use
 * case. Every entry point then starts the shared progress loop, which feeds progressStatus and
 * resets state when a track ends, while checkAutoNext chains from a finished tagged item to the
 * next episode.
 */
package it.rcs.corriere.views.audio.player

import android.content.ComponentName
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log
import android.util.Pair
import androidx.core.net.toUri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import androidx.media3.session.MediaController
import androidx.media3.session.SessionToken
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.MoreExecutors
import com.google.gson.Gson
import it.rcs.corriere.data.domain.SendUserSubscriptionFoundUseCase
import it.rcs.corriere.views.audio.AudioLibraryPlayerService
import it.rcs.corriere.views.audio.MediaBundleModel
import it.rcs.corriere.views.audio.data.local.entity.ContentType
import it.rcs.corriere.views.audio.data.local.entity.Contents
import it.rcs.corriere.views.audio.domain.AudioContentPriceManager
import it.rcs.corriere.views.audio.domain.ContinueToListenUseCases
import it.rcs.corriere.views.audio.domain.PriceErrorAction
import it.rcs.corriere.views.audio.domain.RecentlyListenedUseCases
import it.rcs.corriere.views.audio.model.PodcastDetailRow
import it.rcs.corriere.views.audio.model.PodcastEpisode
import it.rcs.corriere.views.audio.model.PodcastListType
import it.rcs.corriere.views.audio.model.PodcastStreamingData
import it.rcs.corriere.views.audio.model.PodcastTab
import it.rcs.corriere.views.audio.model.player.media.PodcastMediaPlayerItem
import it.rcs.corriere.views.audio.model.ui.AudioSavedContentUIModel
import it.rcs.corriere.views.audio.parseDateFromString
import it.rcs.corriere.views.audio.repository.PodcastRepository
import it.rcs.corriere.views.audio.utils.LiveEvent
import it.rcs.corriere.views.audio.utils.PodcastUtils
import it.rcs.corriere.views.audio.utils.idWithoutSuffix
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.java.KoinJavaComponent

class AudioPlayerManager : KoinComponent {

    companion object {

        private const val TAG = "AudioPlayerManager"

        /**
         * Volatile so that a thread skipping the synchronized block still sees a fully published
         * instance.
         */
        @Volatile
        private var instance: AudioPlayerManager? = null

        /**
         * Double-checked locking: the first call creates the manager and later calls return the
         * same one. A non-null callback replaces the stored price-error action on every call, and
         * a null argument leaves the previous action in place. This lets a screen register its
         * handler even after the instance already exists.
         */
        fun getInstance(
            onContentPriceErrorAction: ((PriceErrorAction) -> Unit)? = null,
        ): AudioPlayerManager =
            instance ?: synchronized(this) {
                instance ?: AudioPlayerManager().also {
                    if (onContentPriceErrorAction != null) {
                        it.onContentPriceErrorAction = onContentPriceErrorAction
                    }
                    instance = it
                    Log.d(
                        "PodcastSessionService",
                        "AudioPlayerManager -> new PodcastMediaSessionConnection instance created"
                    )
                }
            }.also {
                // Applied again outside the lock because the inner block only runs on the call
                // that creates the instance.
                if (onContentPriceErrorAction != null) {
                    it.onContentPriceErrorAction = onContentPriceErrorAction
                }
            }

        /**
         * Returns null when no instance exists yet instead of creating one, so it never reaches
         * getExoPlayer in that case.
         */
        fun getPlayingEpisodeId(): String? = instance?.getCurrentTrackId()
    }

    /**
     * Each use case is resolved lazily from Koin the first time its property is read, so Koin must
     * be started before any playback call reaches them.
     */
    private val continueToListenUseCase: ContinueToListenUseCases by KoinJavaComponent.inject(ContinueToListenUseCases::class.java)
    internal val audioContentPriceManager: AudioContentPriceManager by KoinJavaComponent.inject(AudioContentPriceManager::class.java)
    internal val recentlyListenedUseCases: RecentlyListenedUseCases by KoinJavaComponent.inject(RecentlyListenedUseCases::class.java)
    internal val sendUserSubscriptionFoundUseCase: SendUserSubscriptionFoundUseCase by KoinJavaComponent.inject(SendUserSubscriptionFoundUseCase::class.java)

    /**
     * Set by initialize as soon as the controller is requested, not when the connection completes.
     */
    private var isInitialized = false
    private var mediaController: MediaControllerCompat? = null
    /**
     * Holds the id of the podcast the playing episode belongs to. Episode entry points set it, the
     * saved-content entry points store the episode's own id, and resetPlayerData clears it.
     */
    var playingEpisodeParentPodcastId: String? = null

    private val transportControls: MediaControllerCompat.TransportControls?
        get() = mediaController?.transportControls

    /**
     * Each LiveData below is seeded with postValue, so its value reads null until the posted task
     * runs on the main looper.
     */
    private val _playbackState: MutableLiveData<PlaybackStateCompat> =
        MutableLiveData<PlaybackStateCompat>().apply { postValue(EMPTY_PLAYBACK_STATE) }
    val playbackState: LiveData<PlaybackStateCompat> get() = _playbackState

    internal val _playerState: MutableLiveData<AudioPlayerStatus> =
        MutableLiveData<AudioPlayerStatus>().apply { postValue(AudioPlayerStatus.IDLE) }
    val playerState: LiveData<AudioPlayerStatus> get() = _playerState

    private val _nowPlaying: MutableLiveData<MediaMetadataCompat> =
        MutableLiveData<MediaMetadataCompat>().apply { postValue(NOTHING_PLAYING) }
    val nowPlaying: LiveData<MediaMetadataCompat> get() = _nowPlaying

    /**
     * The first value is the percentage played, from 0 to 100. The second is the remaining time in
     * milliseconds, as computed in createProgressJob.
     */
    internal val _progressStatus: MutableLiveData<Pair<Int, Int>> =
        MutableLiveData<Pair<Int, Int>>().apply { postValue(Pair(0, 0)) }
    val progressStatus: LiveData<Pair<Int, Int>> get() = _progressStatus

    private val _episodeLoading: MutableLiveData<Boolean> =
        MutableLiveData<Boolean>().apply { postValue(false) }
    val episodeLoading: LiveData<Boolean> get() = _episodeLoading

    private val _error: MutableLiveData<String?> =
        MutableLiveData<String?>().apply { postValue(null) }
    val error: LiveData<String?> get() = _error

    /**
     * These are one-shot events for the UI: the tab and JSON URL that auto-next moved to, and the
     * track id whose playback just finished.
     */
    private val _navigateToNextEpisode: LiveEvent<Pair<PodcastTab, String>> = LiveEvent()
    val navigateToNextEpisode: LiveData<Pair<PodcastTab, String>> get() = _navigateToNextEpisode

    private val _resetPlayerUI: LiveEvent<String> = LiveEvent()
    val resetPlayerUI: LiveData<String> get() = _resetPlayerUI

    private var onContentPriceErrorAction: ((PriceErrorAction) -> Unit)? = null

    /**
     * Stays null until the future from initialize completes. seekTo is the only playback method
     * here that goes through it.
     */
    private var controller: MediaController? = null
    private var controllerFuture: ListenableFuture<MediaController>? = null
    /**
     * Every other playback call uses the player held by AudioPlayerHelper rather than controller,
     * so those calls do not depend on the controller having connected.
     */
    internal fun getExoPlayer(): Player = AudioPlayerHelper.getInstance().getSessionPlayer()

    /**
     * Created the first time getPodcastDetail runs.
     */
    private val repository by lazy { PodcastRepository() }

    /**
     * Builds a session token for AudioLibraryPlayerService and requests a controller
     * asynchronously. Because of the direct executor, setupController runs on whichever thread
     * completes the future.
     */
    fun initialize(context: Context) {
        val sessionToken = SessionToken(
            context, ComponentName(
                context,
                AudioLibraryPlayerService::class.java
            )
        )
        controllerFuture = MediaController.Builder(context, sessionToken).buildAsync()
        controllerFuture?.addListener(
            {
                setupController(context)
            }, MoreExecutors.directExecutor()
        )

        // Set right away, before the connection succeeds or fails.
        isInitialized = true
    }

    /**
     * releaseFuture releases the controller once it is connected, or cancels a connection that is
     * still pending. The explicit release and cancel then act on a controller that is already set.
     */
    fun closeClientConnection() {
        Log.d(TAG, "AudioPlayerManager -> closeClientConnection()")
        controllerFuture?.let { MediaController.releaseFuture(it) }
        controller?.release()
        controllerFuture?.cancel(true)
    }


    /**
     * At most one progress loop is tracked at a time, and startProgressJob replaces it only once
     * it is finished or cancelled.
     */
    private var progressJob: Job? = null

    /**
     * With SupervisorJob, one failed playback coroutine does not cancel the others. The Main
     * dispatcher lets launched blocks set LiveData values and call the player directly.
     */
    private val sessionJob = SupervisorJob()
    internal val sessionScope = CoroutineScope(Dispatchers.Main + sessionJob)

    /**
     * Uses value rather than postValue, so it must be called on the main thread, as checkAutoNext
     * does from sessionScope.
     */
    fun navigateToNextEpisode(tab: PodcastTab, jsonUrl: String) {
        _navigateToNextEpisode.value = Pair(tab, jsonUrl)
    }

    /**
     * Returns true whenever the player is not playing, even for the episode that is already
     * loaded. Only while playing does it compare media ids: playing id a and asking about a gives
     * false, while asking about b gives true.
     */
    fun isPlayingNewMedia(episodeId: String?): Boolean =
        if (getExoPlayer().isPlaying) {
            getExoPlayer().currentMediaItem?.mediaId != episodeId
        } else {
            true
        }

    fun pausePlayer() {
        getExoPlayer().pause()
    }

    fun playPlayer() {
        getExoPlayer().play()
    }

    fun clearPlayer() {
        getExoPlayer().clearMediaItems()
    }

    /**
     * Returns the current position in milliseconds and stores nothing.
     */
    fun savePlayerPosition() = getExoPlayer().currentPosition

    fun savePlayerMedia(): MediaItem? {
        getExoPlayer().currentPosition
        return getExoPlayer().currentMediaItem
    }

    /**
     * Replaces the playlist with the item at the given start position in milliseconds. It neither
     * prepares nor plays.
     */
    fun resumePlayer(currentMediaItem: MediaItem, position: Long) {
        getExoPlayer().setMediaItem(currentMediaItem, position)
    }

    /**
     * Plays or pauses a podcast from streaming data the caller already fetched. When
     * mediaPlayerItem is given, it is modified in place and becomes the tag of the new item.
     */
    fun playOrPause(
        streamingData: PodcastStreamingData?,
        mediaPlayerItem: PodcastMediaPlayerItem?,
        podcastId: String?,
        isAudioNews: Boolean,
    ) {
        sessionScope.launch {
            val player = getExoPlayer()

            // When the streaming data is missing, nothing happens and no progress loop starts.
            val data = streamingData ?: return@launch
            val trackId = podcastId

            // Resets only when both ids are known and differ. The player keeps its current item
            // until setMediaItem below replaces it.
            if (trackId != null && player.currentMediaItem?.mediaId != null && player.currentMediaItem?.mediaId != trackId) {
                // Reset player data if user clicks on a different podcast
                resetPlayerData()
            }

            // Returns without playing when no audio URL can be parsed, even though the reset above
            // may already have cleared the state.
            val episode = PodcastUtils.parseStreamingDataAudioUrl(data) ?: return@launch

            // Loaded on the IO dispatcher before branching, so the toggle path also waits for it.
            val bitmap = getBitmapImage(mediaPlayerItem?.imageUrl)

            // When trackId is null and nothing is loaded, both sides are null and this toggle
            // branch runs.
            if (player.currentMediaItem?.mediaId == trackId) {
                // Toggle pause and play
                if (player.isPlaying) {
                    // Pause podcast
                    player.pause()
                    _playerState.value = AudioPlayerStatus.PAUSED
                } else {
                    // Play podcast
                    player.play()
                    _playerState.value = AudioPlayerStatus.PLAYING
                }
            } else {
                // Prepare player with new podcast audio
                val playerItem = (mediaPlayerItem ?: PodcastMediaPlayerItem()).apply {
                    this.trackId = trackId
                    this.playbackUrl = episode.playbackUrl
                    this.imageBitmap = bitmap
                    this.imageUrl = mediaPlayerItem?.imageUrl
                }

                // Serialized to JSON under media_item_bundle_key in the metadata extras, so
                // anything holding the MediaItem can rebuild the episode details from it.
                val media = MediaBundleModel(
                    serieId = null,
                    seasonId = null,
                    subtitle = "",
                    title = playerItem.title ?: "",
                    mediaUrl = episode.playbackUrl ?: "",
                    artworkUrl = mediaPlayerItem?.imageUrl ?: "",
                    duration = episode.duration ?: 0,
                    author = playerItem.author ?: "",
                    contentType = ContentType.PODCAST,
                    formattedPublicationDate = mediaPlayerItem?.publishedDate,
                    shareURL = mediaPlayerItem?.shareUrl,
                )

                // The media id is trackId, else the playback URL, else an empty string. The toggle
                // check above and getCurrentTrackId compare against this id.
                val mediaItem = MediaItem.Builder()
                    .also {
                        it.setTag(playerItem)
                    }.setUri(episode.playbackUrl?.toUri())
                    .setMediaMetadata(
                        MediaMetadata.Builder()
                            .setArtist(playerItem.author)
                            .setTitle(playerItem.title)
                            .setExtras(
                                Bundle().apply {
                                    putString(
                                        "media_item_bundle_key",
                                        Gson().toJson(media)
                                    )
                                }
                            )
                            .setArtworkUri(playerItem.imageUrl?.toUri())
                            .build()
                    )
                    .setMediaId(trackId ?: episode.playbackUrl ?: "")
                    .build()

                player.setMediaItem(mediaItem)
                player.prepare()
                player.play()
                _playerState.value = AudioPlayerStatus.PLAYING


                // Read right after prepare, so a duration the player does not yet report as
                // positive, including TIME_UNSET, is saved as 0.
                val duration = if (player.duration > 0 && player.duration != C.TIME_UNSET) {
                    player.duration
                } else {
                    0L
                }
                // A missing publish date is recorded as the current time.
                val dateString = mediaPlayerItem?.publishedDate
                Log.d(TAG, "start listening -> duration: $duration")
                // Registers the content for continue-to-listen, keyed by the media id passed
                // through idWithoutSuffix.
                continueToListenUseCase.startListening(
                    mediaItem.idWithoutSuffix(),
                    Contents(
                        id = mediaItem.idWithoutSuffix(),
                        title = playerItem.title ?: "",
                        author = playerItem.author ?: "",
                        artworkUrl = playerItem.imageUrl ?: "",
                        duration = duration,
                        episodeNumber = mediaPlayerItem?.episodeNumberLabel,
                        mediaUrl = episode.playbackUrl ?: "",
                        isPremium = mediaPlayerItem?.isPremium ?: false,
                        publicationDate = if (dateString == null) Date() else parseDateFromString(
                            dateString
                        ),
                        shareURL = mediaPlayerItem?.shareUrl,
                        type = if (isAudioNews) ContentType.AUDIO_NEWS else ContentType.PODCAST,
                    )
                )
            }
            // Runs after either branch, so a pause also keeps the progress loop alive.
            startProgressJob()
        }
    }

    /**
     * Resolves a podcast episode by fetching its JSON detail before playing. With isPauseAllowed
     * false, a tap on the episode that is already playing only reposts PLAYING.
     */
    fun playOrPausePodcastEpisode(
        episode: PodcastEpisode?,
        podcastId: String?,
        isPauseAllowed: Boolean,
        isAudioNews: Boolean,
    ) {
        sessionScope.launch {
            val player = getExoPlayer()

            // The loading flag stays on for the whole fetch and is cleared on every early return
            // below.
            showEpisodeProgress(true)
            val trackId: String? =
                if (episode != null) PodcastUtils.getPodcastEpisodeUuid(episode) else null

            // A null podcastId keeps the previous parent id.
            if (podcastId != null) {
                playingEpisodeParentPodcastId = podcastId
            }

            if (episode == null) {
                showEpisodeProgress(false)
                return@launch
            }
            val jsonUrl = episode.jsonUrl

            if (jsonUrl == null) {
                showEpisodeProgress(false)
                return@launch
            }
            // Network failures are caught inside getPodcastDetail, which posts an error message
            // and returns a null detail here.
            val podcastDetail = getPodcastDetail(jsonUrl)
            if (podcastDetail?.first == null) {
                showEpisodeProgress(false)
                return@launch
            }

            val streamingData = podcastDetail.first?.streamingData
            if (streamingData == null) {
                showEpisodeProgress(false)
                return@launch
            }

            val episodeData = PodcastUtils.parseStreamingDataAudioUrl(streamingData)
            if (episodeData == null) {
                showEpisodeProgress(false)
                return@launch
            }

            // The episode's own image is set on the item. The artwork below still prefers the
            // detail's image over it.
            val playerItem = PodcastMediaPlayerItem.build(podcastDetail.first!!, false).apply {
                this.imageUrl = episode.imageUrl
            }

            val bitmap = getBitmapImage(playerItem.imageUrl)

            // trackId comes from getPodcastEpisodeUuid, so only an item loaded under that same id
            // as its media id counts as already playing.
            if (player.currentMediaItem?.mediaId == trackId) {
                // Toggle pause and play
                if (player.isPlaying && isPauseAllowed) {
                    // Pause podcast
                    player.pause()
                    // Uses postValue, unlike playOrPause, so the new state reaches observers on a
                    // later main-loop pass.
                    _playerState.postValue(AudioPlayerStatus.PAUSED)
                } else if (!player.isPlaying) {
                    player.play()
                    _playerState.postValue(AudioPlayerStatus.PLAYING)
                } else {
                    _playerState.postValue(AudioPlayerStatus.PLAYING)
                }
            } else {
                playerItem.apply {
                    this.trackId = trackId
                    this.playbackUrl = episodeData.playbackUrl
                    this.imageBitmap = bitmap
                }

                // The bundle title comes from the episode, while the metadata artist, title and
                // artwork prefer the fetched detail.
                val media = MediaBundleModel(
                    serieId = null,
                    seasonId = null,
                    subtitle = "",
                    title = episode.title,
                    mediaUrl = episodeData.playbackUrl ?: "",
                    artworkUrl = podcastDetail.first?.imageUrl ?: playerItem.imageUrl ?: "",
                    duration = episodeData.duration ?: 0,
                    author = podcastDetail.first?.author ?: "",
                    publicationDate = episodeData.publishedDate?.let { parseDateFromString(it) }
                        ?: Date(),
                    contentType = if (isAudioNews) ContentType.AUDIO_NEWS else ContentType.PODCAST,
                    shareURL = episode.shareUrl,
                )

                // The media id falls back as in playOrPause: trackId, then the playback URL, then
                // an empty string.
                val mediaItem = MediaItem.Builder()
                    .also {
                        it.setTag(playerItem)
                    }.setUri(episodeData.playbackUrl?.toUri())
                    .setMediaMetadata(
                        MediaMetadata.Builder()
                            .setArtist(podcastDetail.first?.author)
                            .setTitle(podcastDetail.first?.title)
                            .setExtras(
                                Bundle().apply {
                                    putString(
                                        "media_item_bundle_key",
                                        Gson().toJson(media)
                                    )
                                }
                            )
                            .setArtworkUri((podcastDetail.first?.imageUrl ?: playerItem.imageUrl)?.toUri())
                            .build()
                    )
                    .setMediaId(trackId ?: episodeData.playbackUrl ?: "")
                    .build()

                player.setMediaItem(mediaItem)
                player.prepare()
                player.play()

                Log.d(TAG, "start listening -> duration: ${episodeData.duration ?: 0}")
                // The saved duration comes from the parsed streaming data rather than from the
                // player, and is 0 when absent.
                continueToListenUseCase.startListening(
                    mediaItem.idWithoutSuffix(),
                    Contents(
                        id = mediaItem.idWithoutSuffix(),
                        title = podcastDetail.first?.title ?: "",
                        author = podcastDetail.first?.author ?: "",
                        artworkUrl = podcastDetail.first?.imageUrl ?: playerItem.imageUrl ?: "",
                        duration = episodeData.duration ?: 0L,
                        episodeNumber = podcastDetail.first?.episodeNumber,
                        mediaUrl = episodeData.playbackUrl ?: "",
                        isPremium = podcastDetail.first?.subscribedOnly ?: false,
                        publicationDate = episodeData.publishedDate?.let {
                            parseDateFromString(
                                it
                            )
                        } ?: Date(),
                        shareURL = podcastDetail.first?.shareUrl,
                        type = if (isAudioNews) ContentType.AUDIO_NEWS else ContentType.PODCAST,
                    )
                )
            }
            // Cleared on both branches once the fetch has succeeded.
            showEpisodeProgress(false)
            startProgressJob()
        }
    }

    /**
     * Plays saved content from a stored position. The episode id serves as both the media id and
     * the stored parent id.
     */
    fun playOrPauseFromPlaybackTime(
        playbackTime: Long,
        episode: AudioSavedContentUIModel,
        isPauseAllowed: Boolean,
    ) {
        sessionScope.launch {
            val player = getExoPlayer()

            showEpisodeProgress(true)

            playingEpisodeParentPodcastId = episode.id

            // When this item is already loaded, playbackTime is ignored and the call only toggles.
            if (player.currentMediaItem?.mediaId == episode.id) {
                // Toggle pause and play
                if (player.isPlaying && isPauseAllowed) {
                    // Pause podcast
                    player.pause()
                    _playerState.postValue(AudioPlayerStatus.PAUSED)
                } else if (!player.isPlaying) {
                    player.play()
                    _playerState.postValue(AudioPlayerStatus.PLAYING)
                } else {
                    _playerState.postValue(AudioPlayerStatus.PLAYING)
                }
            } else {
                val media = MediaBundleModel(
                    serieId = null,
                    seasonId = null,
                    subtitle = "",
                    title = episode.title,
                    mediaUrl = episode.mediaUrl,
                    artworkUrl = episode.artworkUrl,
                    duration = episode.duration,
                    author = episode.author,
                    publicationDate = episode.publicationDate,
                    contentType = episode.type,
                    shareURL = episode.shareUrl,
                )

                // No tag is set here, so checkAutoNext finds no PodcastMediaPlayerItem and does
                // not chain from these items.
                val mediaItem = MediaItem.Builder()
                    .setUri(episode.mediaUrl.toUri())
                    .setMediaMetadata(
                        MediaMetadata.Builder()
                            .setArtist(episode.author)
                            .setTitle(episode.title)
                            .setExtras(
                                Bundle().apply {
                                    putString(
                                        "media_item_bundle_key",
                                        Gson().toJson(media)
                                    )
                                }
                            )
                            .setArtworkUri(episode.artworkUrl.toUri())
                            .build()
                    )
                    .setMediaId(episode.id)
                    .build()

                player.setMediaItem(mediaItem)
                player.prepare()
                // Seeks after prepare and before play, so playback starts at playbackTime
                // milliseconds instead of at the start.
                player.seekTo(playbackTime)
                player.play()

                _playerState.postValue(AudioPlayerStatus.PLAYING)

                Log.d(TAG, "updatePlaybackPosition-> playbackTime: $playbackTime")
                // Updates the saved position of an existing listen instead of registering a new
                // one.
                continueToListenUseCase.updatePlaybackPosition(
                    contentId = mediaItem.idWithoutSuffix(),
                    playbackTime = playbackTime,
                    contentType = episode.type,
                )
            }
            showEpisodeProgress(false)
            startProgressJob()
        }
    }

    /**
     * Follows the same flow as playOrPauseFromPlaybackTime, but loads the item without seeking and
     * registers a fresh listen.
     */
    fun playOrPauseSavedContentEpisode(episode: AudioSavedContentUIModel, isPauseAllowed: Boolean) {
        sessionScope.launch {
            val player = getExoPlayer()

            showEpisodeProgress(true)

            playingEpisodeParentPodcastId = episode.id

            if (player.currentMediaItem?.mediaId == episode.id) {
                // Toggle pause and play
                if (player.isPlaying && isPauseAllowed) {
                    // Pause podcast
                    player.pause()
                    _playerState.postValue(AudioPlayerStatus.PAUSED)
                } else if (!player.isPlaying) {
                    player.play()
                    _playerState.postValue(AudioPlayerStatus.PLAYING)
                } else {
                    _playerState.postValue(AudioPlayerStatus.PLAYING)
                }
            } else {
                val mediaItem = MediaItem.Builder()
                    .setUri(episode.mediaUrl.toUri())
                    .setMediaMetadata(
                        MediaMetadata.Builder()
                            .setArtist(episode.author)
                            .setTitle(episode.title)
                            .setExtras(
                                Bundle().apply {
                                    putString(
                                        "media_item_bundle_key",
                                        Gson().toJson(
                                            MediaBundleModel(
                                                serieId = null,
                                                seasonId = null,
                                                subtitle = "",
                                                title = episode.title,
                                                mediaUrl = episode.mediaUrl,
                                                artworkUrl = episode.artworkUrl,
                                                duration = episode.duration,
                                                author = episode.author,
                                                publicationDate = episode.publicationDate,
                                                contentType = episode.type,
                                                shareURL = episode.shareUrl,
                                            )
                                        )
                                    )
                                }
                            )
                            .setArtworkUri(episode.artworkUrl.toUri())
                            .build()
                    )
                    .setMediaId(episode.id)
                    .build()

                player.setMediaItem(mediaItem)
                player.prepare()
                player.play()

                _playerState.postValue(AudioPlayerStatus.PLAYING)

                // Uses the player's duration at this moment, or 0 when it is not yet positive or
                // is TIME_UNSET.
                Log.d(TAG, "start listening -> duration: ${player.duration.takeIf { it > 0 && it != C.TIME_UNSET } ?: 0}")
                continueToListenUseCase.startListening(
                    mediaItem.idWithoutSuffix(),
                    Contents(
                        id = mediaItem.idWithoutSuffix(),
                        title = episode.title,
                        author = episode.author,
                        artworkUrl = episode.artworkUrl,
                        duration = player.duration.takeIf { it > 0 && it != C.TIME_UNSET } ?: 0,
                        episodeNumber = episode.episodeNumber,
                        mediaUrl = episode.mediaUrl,
                        isPremium = episode.isPremium,
                        publicationDate = episode.publicationDate,
                        shareURL = episode.shareUrl,
                        type = episode.type,
                    )
                )
            }
            showEpisodeProgress(false)
            startProgressJob()
        }
    }

    /**
     * Runs fetchBitmap on the IO dispatcher so that callers on the main thread can await it.
     */
    internal suspend fun getBitmapImage(imageUrl: String?): Bitmap? = withContext(Dispatchers.IO) {
        fetchBitmap(imageUrl)
    }

    /**
     * Chains only when the loaded item's tag is a PodcastMediaPlayerItem with auto-next on.
     * Otherwise the next URL is null and nothing is launched.
     */
    fun checkAutoNext() {
        val getNextPodcastJsonUrl =
            (getExoPlayer().currentMediaItem?.playbackProperties?.tag as? PodcastMediaPlayerItem)?.let { mediaPlayerItem ->
                if (mediaPlayerItem.isAutoNextActive) {
                    mediaPlayerItem.nextPodcastJsonUrl
                } else {
                    null
                }
            }

        if (getNextPodcastJsonUrl != null) {
            sessionScope.launch {
                // Retrieve streaming_url from next podcast
                val podcastDetail = getPodcastDetail(getNextPodcastJsonUrl)
                if (podcastDetail?.first == null)
                    return@launch

                // The whole tab is kept to supply the header image, the tag and the navigation
                // event.
                val podcastPage = podcastDetail.second

                val podcastHeader =
                    podcastDetail.second?.podcastItem?.detailItems?.find { it.type == PodcastListType.PODCAST_HEADER }
                val podcastStreamingData = podcastDetail.first?.streamingData
                if (podcastStreamingData == null)
                    return@launch
                val episode =
                    PodcastUtils.parseStreamingDataAudioUrl(podcastStreamingData)
                if (episode != null) {
                    // The artwork prefers the player row image, then the header row image, then
                    // the image from the parsed streaming data.
                    var imageUrl = podcastDetail.first?.imageUrl
                        ?: podcastHeader?.imageUrl
                                ?: episode.imageUrl
                    // player here holds the tag item, not the Player. A tag built from the tab
                    // wins, and the fallback built from the detail row receives the chosen
                    // artwork.
                    val player = podcastPage?.let { getMediaItemTag(it) }
                        ?: PodcastMediaPlayerItem.build(podcastDetail.first!!, true).apply {
                            this.imageUrl = imageUrl
                        }
                    // Uses the tag's image first and the shared artwork URL as the fallback.
                    val bitmap = getBitmapImage(player.imageUrl ?: imageUrl)
                    player.apply {
                        this.playbackUrl = episode.playbackUrl
                        this.imageBitmap = bitmap
                    }

                    // The content type is AUDIO_NEWS when the detail JSON URL contains /audionews,
                    // and PODCAST otherwise. The same test sets the listen type below.
                    val media = MediaBundleModel(
                        serieId = null,
                        seasonId = null,
                        subtitle = "",
                        title = player.title ?: "",
                        mediaUrl = episode.playbackUrl ?: "",
                        artworkUrl = imageUrl ?: "",
                        duration = episode.duration ?: 0,
                        author = podcastDetail.first?.author ?: "",
                        publicationDate = episode.publishedDate?.let {
                            parseDateFromString(it)
                        } ?: Date(),
                        contentType = if (podcastDetail.first?.jsonUrl?.contains("/audionews") == true) ContentType.AUDIO_NEWS else ContentType.PODCAST,
                        shareURL = podcastDetail.first?.shareUrl,
                    )

                    // The media id is the tag's trackId, else the playback URL, else an empty
                    // string.
                    val mediaItem = MediaItem.Builder()
                        .also {
                            it.setTag(player)
                        }.setUri(episode.playbackUrl?.toUri())
                        .setMediaMetadata(
                            MediaMetadata.Builder()
                                .setArtist(podcastDetail.first?.author)
                                .setTitle(podcastDetail.first?.title)
                                .setExtras(
                                    Bundle().apply {
                                        putString(
                                            "media_item_bundle_key",
                                            Gson().toJson(media)
                                        )
                                    }
                                )
                                .setArtworkUri(imageUrl?.toUri())
                                .build()
                        )
                        .setMediaId(player.trackId ?: episode.playbackUrl ?: "")
                        .build()
                    // Replaces the current item and starts it immediately.
                    getExoPlayer().setMediaItem(mediaItem)
                    getExoPlayer().prepare()
                    getExoPlayer().play()

                    Log.d(TAG, "start listening -> duration: ${episode.duration ?: 0}")
                    continueToListenUseCase.startListening(
                        mediaItem.idWithoutSuffix(),
                        Contents(
                            id = mediaItem.idWithoutSuffix(),
                            title = podcastDetail.first?.title ?: "",
                            author = podcastDetail.first?.author ?: "",
                            artworkUrl = imageUrl ?: "",
                            duration = episode.duration ?: 0,
                            episodeNumber = podcastDetail.first?.episodeNumber,
                            mediaUrl = episode.playbackUrl ?: "",
                            isPremium = podcastDetail.first?.subscribedOnly ?: false,
                            publicationDate = episode.publishedDate?.let {
                                parseDateFromString(
                                    it
                                )
                            } ?: Date(),
                            shareURL = podcastDetail.first?.shareUrl,
                            type = if (podcastDetail.first?.jsonUrl?.contains("/audionews") == true) ContentType.AUDIO_NEWS else ContentType.PODCAST,
                        )
                    )
                }

                // Posted whenever the tab was fetched, even when no audio URL could be parsed.
                podcastPage?.let { navigateToNextEpisode(it, getNextPodcastJsonUrl) }
            }
        }
    }

    /**
     * Builds the tag off the main thread. A null result makes checkAutoNext build the tag from the
     * detail row instead.
     */
    private suspend fun getMediaItemTag(podcastTab: PodcastTab): PodcastMediaPlayerItem? =
        withContext(Dispatchers.IO) {
            buildMediaItemTag(podcastTab)
        }

    /**
     * Jumps by 10000 ms, so a position of 42000 becomes 52000 forward or 32000 back. It only
     * applies while playing, so a paused player ignores it.
     */
    fun seekToStatic(forward: Boolean) {
        val seekTo = if (forward) {
            // Add 10 seconds to the current position
            getExoPlayer().currentPosition + 10000
        } else {
            // Subtract 10 seconds from the current position
            getExoPlayer().currentPosition - 10000
        }
        if (getExoPlayer().isPlaying) {
            getExoPlayer().seekTo(seekTo)
        }
    }

    /**
     * Goes through controller, so nothing happens until setupController has run. progress is
     * passed to the controller as a position in milliseconds.
     */
    fun seekTo(progress: Int) {
        controller?.seekTo(progress.toLong())
    }

    /**
     * Sets values directly, so it must run on the main thread. It leaves the loaded media item
     * untouched.
     */
    fun resetPlayerData() {
        _playerState.value = AudioPlayerStatus.IDLE
        _progressStatus.value = Pair(0, 0)
        progressJob?.cancel()
        playingEpisodeParentPodcastId = null
    }

    /**
     * Runs in its own Unconfined scope rather than in sessionScope, so only cancelling progressJob
     * stops it. Each pass switches to Main to read the player and publish progress.
     */
    private fun createProgressJob() = CoroutineScope(Dispatchers.Unconfined).launch {
        while (isActive) {
            try {
                if (isActive) {
                    withContext(Dispatchers.Main) {
                        val player = getExoPlayer()
                        val duration = player.duration
                        val position = player.currentPosition
                        val totalProgress = when {
                            // TIME_UNSET and any other negative duration or position produce (0,
                            // 0).
                            duration > -1L && position > -1L -> {
                                // For example, a duration of 200000 and a position of 50000 give
                                // 25 percent with 150000 ms left.
                                val progress = (position * 100 / duration).toInt()
                                Pair(progress, ((duration - position)).toInt())
                            }

                            else -> {
                                Pair(0, 0)
                            }
                        }

                        _progressStatus.value = totalProgress

                        // Only an exact match of position and duration, past zero, counts as the
                        // end of the track.
                        if (duration == position && position > 0) {
                            // Read before resetPlayerData runs, so the UI learns which track
                            // finished.
                            _resetPlayerUI.value = getCurrentTrackId()
                            _playerState.value = AudioPlayerStatus.IDLE
                            // Cancelling its own job makes isActive false, which ends the loop.
                            progressJob?.cancel()
                            resetPlayerData()
                        }
                    }
                }
            } catch (exception: Throwable) {
                // Any error zeroes the progress and stops the loop. The next play call can start
                // the loop again through startProgressJob.
                Log.w(
                    TAG,
                    "Podcast player progressJob failed in Exception: ${exception.message}"
                )
                _progressStatus.postValue(Pair(0, 0))
                progressJob?.cancel()
            }
        }
    }

    private fun startProgressJob() {
        // A job that is non-null but finished or cancelled is replaced, so each play call can
        // restart the loop.
        if (progressJob == null || progressJob?.isActive == false) {
            progressJob = createProgressJob()
        }
    }


    /**
     * postValue lets this be called from any thread.
     */
    private fun showEpisodeProgress(show: Boolean) {
        _episodeLoading.postValue(show)
    }

    /**
     * Returns the fetched tab and its PODCAST_PLAYER row, and either may be null. A tab without
     * such a row gives (null, tab), and a failed fetch gives (null, null).
     */
    private suspend fun getPodcastDetail(jsonUrl: String): Pair<PodcastDetailRow?, PodcastTab?> {
        var podcastDetail: PodcastDetailRow? = null
        var tab: PodcastTab? = null
        try {
            tab = repository.getPodcastDetail(jsonUrl)
            podcastDetail =
                tab.podcastItem?.detailItems?.find { it.type == PodcastListType.PODCAST_PLAYER }
        } catch (e: Throwable) {
            Log.e(TAG, "Error in getPodcastDetailStreamingData", e)
            // Published to error for the UI, while the caller only sees the null pair.
            _error.postValue("Si è verificato un errore, riprova")
        }
        return Pair(podcastDetail, tab)
    }

    /**
     * Called from the future listener, so get() returns at once. The listener it registers
     * receives this manager, the context and the connected controller.
     */
    private fun setupController(
        context: Context
    ) {
        controller = controllerFuture?.get()
        controller?.addListener(ControllerPlayerListener(
            audioPlayerManager = this,
            context = context,
            mediaController = controller!!
        ))
    }

    /**
     * Stops only a player that is playing, and a paused one keeps its item. Stop in Media3 keeps
     * the playlist.
     */
    fun stopPlayer() {
        if (getExoPlayer().isPlaying) {
            getExoPlayer().stop()
        }
    }

    /**
     * Returns the media id set when the current item was built, or null when nothing is loaded.
     */
    fun getCurrentTrackId(): String? = getExoPlayer().currentMediaItem?.mediaId
}
