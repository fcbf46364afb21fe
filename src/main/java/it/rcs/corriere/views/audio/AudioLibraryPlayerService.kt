/*
 * Runs the media library session that exposes the shared player to connected controllers, and
 * reacts to player events to keep favorites, listening progress and analytics in step. onCreate
 * builds the session around the player from AudioPlayerHelper with an AutoSessionCallback,
 * registers PlayerEventListener and pushes the first favorite button. The listener reads each
 * item's metadata extras through getMetadataAndUriFromExtras. It swaps in an error item when
 * AudioContentPriceManager reports the item as not playable, and otherwise records
 * continue-to-listen entries, completions and positions through the injected use cases. Async work
 * runs on serviceScope, which onDestroy cancels before it releases the player and the session.
 */
package it.rcs.corriere.views.audio

import android.app.PendingIntent
import android.os.Bundle
import android.util.Log

import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.session.CommandButton
import androidx.media3.session.MediaLibraryService
import androidx.media3.session.MediaSession
import androidx.media3.session.SessionCommand

import com.google.common.collect.ImmutableList

import it.rcs.corriere.data.SessionData
import it.rcs.corriere.data.analititycs.AudioAction
import it.rcs.corriere.data.domain.SendUserSubscriptionFoundUseCase
import it.rcs.corriere.data.domain.model.UserSignalRequest
import it.rcs.corriere.utils.PersistentData
import it.rcs.corriere.utils.incrementAppCarPlaybackCount
import it.rcs.corriere.utils.setShouldShowAppCarDialog
import it.rcs.corriere.views.audio.data.local.entity.ContentType
import it.rcs.corriere.views.audio.data.local.entity.Contents
import it.rcs.corriere.views.audio.domain.AppCarPodcastUseCase
import it.rcs.corriere.views.audio.domain.AudioConfigurationUseCase
import it.rcs.corriere.views.audio.domain.AudioContentPriceManager
import it.rcs.corriere.views.audio.domain.ContentsUseCases
import it.rcs.corriere.views.audio.domain.ContinueToListenUseCases
import it.rcs.corriere.views.audio.domain.RecentlyListenedUseCases
import it.rcs.corriere.views.audio.domain.SavedContentsUseCases
import it.rcs.corriere.views.audio.model.AndroidAutoErrorFactory
import it.rcs.corriere.views.audio.player.AudioPlayerHelper
import it.rcs.corriere.views.audio.player.AudioPlayerManager
import it.rcs.corriere.views.audio.repository.PodcastRepository
import it.rcs.corriere.views.audio.utils.idWithoutSuffix

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import org.koin.java.KoinJavaComponent.inject

/**
 * Media library service whose session and listener share one player, read on each access from the
 * AudioPlayerHelper singleton; requires Media3 unstable APIs.
 */
@UnstableApi
class AudioLibraryPlayerService : MediaLibraryService() {
    companion object {
        const val TAG = "AudioLibraryPlayerService"
        /**
         * onCreate wraps this action in favoriteCommand, which is handed to AutoSessionCallback
         * and also attached to the favorite button, so pressing the button sends this action to
         * the session.
         */
        const val CUSTOM_ACTION_FAVORITE = "it.rcs.corriere.FAVORITE"

        // Suffissi per gli ID dei media
        const val PODCAST_SERIES_SUFFIX = "_PODCAST_SERIES"
        const val PODCAST_SEASON_SUFFIX = "_PODCAST_SEASON"
        const val PODCAST_EPISODE_SUFFIX = "_PODCAST"
        const val NEWS_EPISODE_SUFFIX = "_NEWS"
        const val PODCAST_CATEGORY_SUFFIX = "_PODCAST_CATEGORY"
        const val PODCAST_HOME_CATEGORY_SUFFIX = "_PODCAST_HOME_CATEGORY"
        const val NEWS_HOME_CATEGORY_SUFFIX = "_NEWS_HOME_CATEGORY"

        // Costanti Extras Android Auto
        const val MEDIA_SEARCH_SUPPORTED     = "android.media.browse.SEARCH_SUPPORTED"
        const val CONTENT_STYLE_SUPPORTED    = "android.media.browse.CONTENT_STYLE_SUPPORTED"
        const val CONTENT_STYLE_GROUP_TITLE  = "android.media.browse.CONTENT_STYLE_GROUP_TITLE_HINT"
        const val EXTRA_SUPPORTS_SORTING     = "android.media.browse.SUPPORTS_SORTING"

        // Valori Android Auto
        const val CONTENT_STYLE_LIST_ITEM_VALUE     = 1
        const val CONTENT_STYLE_GRID_ITEM_VALUE     = 2
        const val CONTENT_STYLE_CATEGORY_VALUE      = 3
    }

    /**
     * Null before onCreate and again after onDestroy; every use goes through ?. or an early
     * return, so session updates and tracking become no-ops in those windows.
     */
    private var mediaLibrarySession: MediaLibrarySession? = null
    /**
     * Assigned in onCreate before the session exists; calling createFavoriteButton earlier would
     * throw UninitializedPropertyAccessException.
     */
    private lateinit var favoriteCommand: SessionCommand

    /**
     * SupervisorJob keeps one failing coroutine from cancelling its siblings; onDestroy cancels
     * the whole job.
     */
    private val serviceJob = SupervisorJob()
    /**
     * Launches that name no dispatcher run on the main thread, which is where player and session
     * calls below are made.
     */
    private val serviceScope = CoroutineScope(Dispatchers.Main + serviceJob)

    // Koin dependencies
    private val savedContentsUseCases: SavedContentsUseCases by inject(SavedContentsUseCases::class.java)
    private val continueToListenUseCases: ContinueToListenUseCases by inject(ContinueToListenUseCases::class.java)
    private val recentlyListenedUseCases: RecentlyListenedUseCases by inject(RecentlyListenedUseCases::class.java)
    private val contentsUseCase: ContentsUseCases by inject(ContentsUseCases::class.java)
    private val audioConfigurationUseCase: AudioConfigurationUseCase by inject(AudioConfigurationUseCase::class.java)
    private val sendUserSubscriptionFoundUseCase: SendUserSubscriptionFoundUseCase by inject(SendUserSubscriptionFoundUseCase::class.java)
    /**
     * Created with the service but only attached to the player in onCreate, after the session is
     * built.
     */
    private val playerListener = PlayerEventListener()
    private val audioContentPriceManager: AudioContentPriceManager by inject(AudioContentPriceManager::class.java)

    private val repository: PodcastRepository by lazy { PodcastRepository() }

    /**
     * Not cached: each access asks the helper singleton, so this service, the session and
     * AudioPlayerManager all act on the same player.
     */
    internal val exoPlayer: Player
        get() = AudioPlayerHelper.getInstance().getSessionPlayer()

    /**
     * Internal accessors that let other classes in the module reach the injected use cases through
     * the service.
     */
    internal fun getContinueToListenUseCases(): ContinueToListenUseCases = continueToListenUseCases
    internal fun getRecentlyListenedUseCases(): RecentlyListenedUseCases = recentlyListenedUseCases
    internal fun getContentsUseCase(): ContentsUseCases = contentsUseCase
    internal fun getSendUserSubscriptionFoundUseCase(): SendUserSubscriptionFoundUseCase = sendUserSubscriptionFoundUseCase

    override fun onCreate() {
        super.onCreate()
        Log.d(TAG, "onCreate()")

        // Comando personalizzato per preferiti
        favoriteCommand = SessionCommand(CUSTOM_ACTION_FAVORITE, Bundle.EMPTY)

        // updateFavoriteButtonState is passed as a function reference, so the callback can refresh
        // the heart button with the same logic the listener uses.
        val sessionCallback = AutoSessionCallback(
            context = this,
            player = exoPlayer,
            coroutineScope = serviceScope,
            customCommand = favoriteCommand,
            updateFavoriteButtonState = ::updateFavoriteButtonState,
            audioContentPriceManager = audioContentPriceManager
        )

        // The session id is the package name; the builder gets the same shared player that the
        // listener is added to below.
        val sessionBuilder = MediaLibrarySession.Builder(
            this,
            exoPlayer,
            sessionCallback
        ).setId(packageName)

        // Aggiungi l'activity della sessione se disponibile
        packageManager?.getLaunchIntentForPackage(packageName)?.let {
            // Tapping the session opens the app's launcher activity; FLAG_IMMUTABLE is required
            // for pending intents on recent Android versions. With no launch intent the session
            // simply has no activity.
            sessionBuilder.setSessionActivity(
                PendingIntent.getActivity(
                    this, 0, it,
                    PendingIntent.FLAG_IMMUTABLE
                )
            )
        }

        // Must be built before updateFavoriteButtonState runs, because that method applies the
        // layout through mediaLibrarySession and would skip it while the field is null.
        mediaLibrarySession = sessionBuilder.build()
        exoPlayer.addListener(playerListener)

        // Sets the initial heart state for whatever item the shared player already holds, possibly
        // none.
        updateFavoriteButtonState()
        
        // Inizializza e scarica la configurazione audio
        serviceScope.launch(Dispatchers.IO) {
            audioConfigurationUseCase.initAndFetchAudioConfiguration()
        }
    }

    /**
     * Reads the current item on the calling thread, then checks saved state in a coroutine and
     * replaces the session's whole custom layout with a single heart button. A null or empty id
     * skips the lookup and shows the unfilled heart.
     */
    internal fun updateFavoriteButtonState() {
        val currentMediaItem = exoPlayer.currentMediaItem
        // ✅ Usa la funzione utility centralizzata
        val mediaId = currentMediaItem?.idWithoutSuffix()

        // Aggiornamento asincrono per verificare se è nei preferiti
        serviceScope.launch {
            val isFavorited = if (mediaId.isNullOrEmpty()) {
                false
            } else {
                mediaId.isNotEmpty() && isFavorite(mediaId)
            }

            // Usa un layout customizzato per l'icona del cuore
            val customLayout = ImmutableList.of(createFavoriteButton(isFavorited))
            mediaLibrarySession?.setCustomLayout(customLayout)

            Log.d(AudioLibraryPlayerService::class.simpleName,
                "Updating favorite button: mediaId=$mediaId, isFavorited=$isFavorited")
        }
    }

    /**
     * Favorite state is the saved-contents state of the suffix-free media id; suspends on the use
     * case lookup.
     */
    internal suspend fun isFavorite(mediaId: String): Boolean {
        return savedContentsUseCases.isSaved(mediaId)
    }

    // Tracking audio action (only when connected to Android Auto)
    private fun trackAudioAction(action: AudioAction) {
        val session = mediaLibrarySession ?: return
        
        // Controlla se siamo connessi ad Android Auto
        val isConnectedToAndroidAuto = session.connectedControllers?.any { controller ->
            controller.packageName == "com.google.android.projection.gearhead"
        } ?: false
        
        if (!isConnectedToAndroidAuto) return

        val currentMediaItem = exoPlayer.currentMediaItem ?: return
        val metadata = currentMediaItem.mediaMetadata.extras ?: return
        val mediaUriEntry = metadata.getMetadataAndUriFromExtras() ?: return
        
        trackPlayerState(mediaUriEntry, action)
    }

    /**
     * Label and icon both follow isFavorited: filled heart with the remove label when saved,
     * unfilled heart with the add label otherwise. The command is always favoriteCommand.
     */
    internal fun createFavoriteButton(isFavorited: Boolean): CommandButton {
        return CommandButton.Builder()
            .setSessionCommand(favoriteCommand)
            .setDisplayName(if (isFavorited) "Rimuovi dai preferiti" else "Aggiungi ai preferiti")
            .setCustomIconResId(
                if (isFavorited) it.rcs.corriere.R.drawable.media3_icon_heart_filled
                else it.rcs.corriere.R.drawable.media3_icon_heart_unfilled
            )
            .build()
    }

    /**
     * Cancels pending coroutines first so none of them reach the session after it is released; the
     * player is released only if a session was created.
     */
    override fun onDestroy() {
        Log.d(TAG, "onDestroy()")
        serviceJob.cancel()

        mediaLibrarySession?.let {
            AudioPlayerHelper.getInstance().releasePlayer()
            mediaLibrarySession = null
            it.release()
        }
        super.onDestroy()
    }

    /**
     * Every controller gets the same session; returning null before onCreate or after onDestroy
     * makes Media3 reject the connection.
     */
    override fun onGetSession(controllerInfo: MediaSession.ControllerInfo) = mediaLibrarySession

    // Player listener per tracking callback e stati
    private inner class PlayerEventListener : Player.Listener {
        private val podcastUseCase: AppCarPodcastUseCase by inject(AppCarPodcastUseCase::class.java)
        
        // ✅ Semplice debounce per onPlaybackStateChanged (1 secondo)
        private var lastTrackedMediaIdForPlay: String? = null
        private var lastTrackedPlayTimestamp = 0L
        private val PLAY_TRACKING_DEBOUNCE_MS = 1000L

        // Indice dell'item corrente alla transizione precedente
        private var lastMediaItemIndex = C.INDEX_UNSET
        
        /**
         * Called on every item change. It refreshes the heart, counts seek-driven skips, runs the
         * paywall check and, for playable items, restores position and records a
         * continue-to-listen entry.
         */
        override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
            updateFavoriteButtonState()

            Log.d(TAG, "PlayerEventListener -> onMediaItemTransition()")

            // The old index is captured before the field is overwritten, so the comparison below
            // uses the item being left.
            val previousIndex = lastMediaItemIndex
            lastMediaItemIndex = exoPlayer.currentMediaItemIndex

            // Only seek transitions count as user skips. Example: previous 2, current 3 gives
            // FORWARD; current 1 gives BACK; an equal index counts nothing. Each counted skip also
            // increments the car playback counter.
            if(reason == Player.MEDIA_ITEM_TRANSITION_REASON_SEEK) {
                if(previousIndex != C.INDEX_UNSET && exoPlayer.currentMediaItemIndex > previousIndex)
                {
                    PersistentData.incrementAppCarPlaybackCount(c = this@AudioLibraryPlayerService)
                    trackAudioAction(AudioAction.FORWARD)
                }
                else if(exoPlayer.currentMediaItemIndex < previousIndex)
                {
                    PersistentData.incrementAppCarPlaybackCount(c = this@AudioLibraryPlayerService)
                    trackAudioAction(AudioAction.BACK)
                }
            }

            val mediaUri = mediaItem?.mediaMetadata?.extras?.let { metadata ->
                metadata.getMetadataAndUriFromExtras()
            }?.mediaUrl

            val isErrorItem = mediaUri == "error://"

            // Callback: invio il signalRequest
            val billable = audioContentPriceManager.isAudioPlayable(this@AudioLibraryPlayerService) {
                serviceScope.launch {
                    runCatching {
                        // toLong throws on a non-numeric id; runCatching swallows that, and the
                        // signal is simply not sent.
                        val userId = SessionData.getUserId(this@AudioLibraryPlayerService)
                            ?.toLong()

                        // A user id is sent only while logged in and a device id only while logged
                        // out, so at most one of the two is non-null in the request.
                        val userRcsId = userId?.takeIf {
                            SessionData.isLogged(this@AudioLibraryPlayerService)
                        } // serve solo se loggato

                        val deviceId = SessionData.getAndroidId(this@AudioLibraryPlayerService)
                            ?.takeIf { !SessionData.isLogged(this@AudioLibraryPlayerService) }

                        val signalRequest = UserSignalRequest(userRcsId, deviceId)

                        sendUserSubscriptionFoundUseCase(signalRequest)
                    }
                }
            }


            // A non-error item that is not billable sets the car dialog flag and replaces the
            // entire queue with the error item; stop comes before setMediaItem so the old queue is
            // dropped.
            if(!isErrorItem && !billable){

                val errorItem = AndroidAutoErrorFactory.getErrorMediaItem()

                // Segnala di mostrare il dialog
                PersistentData.setShouldShowAppCarDialog(
                    c = this@AudioLibraryPlayerService,
                    value = true
                )

                // Salta all'errore item sostituendo completamente la playlist
                exoPlayer.apply {
                    stop()
                    setMediaItem(errorItem)
                    prepare()
                    play()
                }
            }
            else{
                // Works on the player's current item rather than the callback argument; it stops
                // quietly when extras do not parse or carry no media URL.
                exoPlayer.currentMediaItem?.let { item ->
                    // ✅ Usa la funzione utility centralizzata
                    val extras = item.mediaMetadata.extras?.let { metadata ->
                        metadata.getMetadataAndUriFromExtras()
                    }
                    val mediaUriEntry = extras ?: return@let
                    val mediaUrl = mediaUriEntry.mediaUrl ?: return@let
                    
                    // Any stored playback progress is applied as a seek each time this item
                    // becomes current.
                    mediaUriEntry.playbackProgress?.let { progress ->
                        exoPlayer.seekTo(progress.toLong())
                    }

                    // Entries built from extras alone fall back to PODCAST when the content type
                    // is missing, and a null or non-positive duration is stored as 0.
                    serviceScope.launch {
                        // Per le news o quando mancano serie e stagione
                        if (mediaUriEntry.serieId == null || mediaUriEntry.seasonId == null) {
                            continueToListenUseCases.startListening(
                                contentId = item.idWithoutSuffix(),
                                contents = Contents(
                                    item.idWithoutSuffix(),
                                    mediaUriEntry.title,
                                    mediaUriEntry.author,
                                    mediaUriEntry.artworkUrl,
                                    mediaUriEntry.duration?.takeIf { it > 0 } ?: 0L,
                                    mediaUriEntry.episodeNumber,
                                    mediaUrl,
                                    mediaUriEntry.isPremium,
                                    mediaUriEntry.publicationDate,
                                    mediaUriEntry.shareURL,
                                    mediaUriEntry.contentType ?: ContentType.PODCAST
                                )
                            )
                        } else {
                            // Recupera l'episodio dalla serie e dalla stagione
                            val episode = podcastUseCase.getEpisodeModelFromSerieAndSeason(
                                serieId = mediaUriEntry.serieId,
                                seasonTitle = mediaUriEntry.seasonId,
                                mediaId = item.idWithoutSuffix()
                            )

                            episode?.let {
                                continueToListenUseCases.startListening(
                                    contentId = it.id,
                                    contents = Contents(
                                        it.id,
                                        it.title,
                                        it.author,
                                        it.artworkUrl,
                                        if (it.durationInSeconds > 0) it.durationInSeconds.toLong() else 0L,
                                        it.episodeNumber,
                                        it.mediaUrl,
                                        it.isPremium,
                                        it.publicationDate,
                                        it.shareURL,
                                        mediaUriEntry.contentType ?: ContentType.PODCAST
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }

        /**
         * Only READY and ENDED do work; IDLE and BUFFERING just log.
         */
        override fun onPlaybackStateChanged(playbackState: Int) {
            when (playbackState) {
                Player.STATE_IDLE -> {
                    Log.d(TAG, "PlayerEventListener -> onPlaybackStateChanged() -> STATE_IDLE")
                }
                Player.STATE_BUFFERING -> {
                    Log.d(TAG, "PlayerEventListener -> onPlaybackStateChanged() -> STATE_BUFFERING")
                }
                Player.STATE_READY -> {
                    Log.d(TAG, "PlayerEventListener -> onPlaybackStateChanged() -> STATE_READY")
                    
                    // run gives a label so return@run can leave early when the item has no
                    // parsable extras.
                    run {
                        val currentMediaItem = exoPlayer.currentMediaItem
                        
                        // Per Android Auto, usiamo il valore dal bundle extras
                        val media = currentMediaItem?.mediaMetadata?.extras?.let { metadata ->
                            metadata.getMetadataAndUriFromExtras()
                        } ?: return@run
                        
                        // Controlla duplicati solo per lo stesso MediaItem entro 1 secondo
                        val currentMediaId = currentMediaItem?.idWithoutSuffix()
                        // Example: same item, 500 ms after the last track, is skipped; at 1500 ms
                        // it is tracked again. A different item is always tracked.
                        val shouldTrackPlay = if (currentMediaId == lastTrackedMediaIdForPlay) {
                            // ✅ Stesso MediaItem: controlla DEBOUNCE 1s (permetti play/pause)
                            System.currentTimeMillis() - lastTrackedPlayTimestamp > PLAY_TRACKING_DEBOUNCE_MS
                        } else {
                            // ✅ MediaItem diverso: traccia sempre
                            true
                        }

                        // The id and timestamp update even when no car controller is connected, so
                        // the debounce window applies whether or not anything is sent.
                        if (shouldTrackPlay && currentMediaId != null) {
                            // Aggiorna il timestamp solo se tracciamo effettivamente
                            lastTrackedMediaIdForPlay = currentMediaId
                            lastTrackedPlayTimestamp = System.currentTimeMillis()

                            // Controlla se siamo connessi ad Android Auto
                            val isConnectedToAndroidAuto = mediaLibrarySession?.connectedControllers?.any { controller ->
                                controller.packageName == "com.google.android.projection.gearhead"
                            } ?: false

                            if (isConnectedToAndroidAuto) {
                                // Traccia lo stato del player
                                trackPlayerState(
                                    data = media,
                                    action = if(exoPlayer.isPlaying) AudioAction.PLAY else AudioAction.PAUSE
                                )
                            }
                        }
                    }
                }
                // Clearing the debounce lets the same item be tracked again right away if it is
                // replayed.
                Player.STATE_ENDED -> {
                    Log.d(TAG, "PlayerEventListener -> onPlaybackStateChanged() -> STATE_ENDED (Track completed)")
                    
                    // Reset debounce per permettere tracking del prossimo ciclo
                    lastTrackedMediaIdForPlay = null
                    lastTrackedPlayTimestamp = 0L

                    // Marca la traccia come completata usando MediaItem diretto da Player
                    exoPlayer.currentMediaItem?.let { mediaItem ->
                        mediaItem.mediaMetadata.extras?.let { metadata ->
                            serviceScope.launch {
                                // Completion is saved asynchronously with PODCAST as the default
                                // content type, so it can land after checkAutoNext has already
                                // run.
                                recentlyListenedUseCases.markAsCompleted(mediaItem.idWithoutSuffix(), metadata.getMetadataAndUriFromExtras()?.contentType ?: ContentType.PODCAST)
                            }
                        }
                    }

                    AudioPlayerManager.getInstance().checkAutoNext()
                }

            }
        }

        /**
         * Fires on seeks, discontinuities and play/pause toggles, then saves duration and position
         * for the current item. Media3 reports duration as C.TIME_UNSET while it is unknown, and
         * that value is passed through unchanged.
         */
        override fun onEvents(player: Player, events: Player.Events) {
            // Traccia gli eventi di posizione e stato del player
            if (events.contains(Player.EVENT_POSITION_DISCONTINUITY) ||
                events.contains(Player.EVENT_PLAY_WHEN_READY_CHANGED)) {
                Log.d(TAG, "PlayerEventListener -> onEvents() -> updatePlaybackPosition")

                // Traccia la posizione di ascolto
                serviceScope.launch {
                    val currentItem = exoPlayer.currentMediaItem ?: return@launch

                    // ✅ Usa la funzione utility centralizzata
                    contentsUseCase.updateContentDuration(currentItem.idWithoutSuffix(), exoPlayer.duration)

                    continueToListenUseCases.updatePlaybackPosition(
                        contentId = currentItem.idWithoutSuffix(),
                        playbackTime = exoPlayer.currentPosition,
                        contentType = currentItem.mediaMetadata.extras?.let { metadata ->
                            metadata.getMetadataAndUriFromExtras()
                        }?.contentType ?: ContentType.PODCAST
                    )
                }
            }
        }
    }
}
