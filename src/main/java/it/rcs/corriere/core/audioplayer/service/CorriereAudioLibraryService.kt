/*
 * A Media3 library service that exposes one MediaLibrarySession, built around the engine's session
 * player wrapped in an ErrorForwardingPlayer and driven by an AudioSessionCallback that receives
 * the injected dependencies, the app-car trackers and the favorite command. onCreate sets the
 * notification provider, builds the session, starts gate enforcement and then keeps a single
 * custom favorite button in step with the current item. The button's state is read from the
 * playlist repository by media id; toggles run in serviceScope and refresh the button when they
 * finish. onGetSession can refuse a connection, and both onTaskRemoved and onDestroy release the
 * session, detach the forwarder and clear the fields.
 */
package it.rcs.corriere.core.audioplayer.service

import android.app.PendingIntent
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.util.Log

import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.session.CommandButton
import androidx.media3.session.MediaLibraryService
import androidx.media3.session.MediaLibraryService.MediaLibrarySession
import androidx.media3.session.MediaSession
import androidx.media3.session.SessionCommand

import coil3.SingletonImageLoader

import com.google.common.collect.ImmutableList

import it.rcs.corriere.core.audioplayer.R
import it.rcs.corriere.core.audioplayer.api.AudioContentType
import it.rcs.corriere.core.audioplayer.api.FavoriteToggle
import it.rcs.corriere.core.audioplayer.internal.AudioPlayerEngine
import it.rcs.corriere.core.audioplayer.internal.ErrorForwardingPlayer
import it.rcs.corriere.core.audioplayer.progress.PlaybackProgressReporter
import it.rcs.corriere.core.audioplayer.service.auto.AppCarConfigConnectRefresher
import it.rcs.corriere.core.audioplayer.service.auto.AppCarHomeTracker
import it.rcs.corriere.core.audioplayer.service.auto.AppCarPageViewTracker
import it.rcs.corriere.core.audioplayer.service.auto.AppCarPlayerActionTracker
import it.rcs.corriere.core.audioplayer.service.auto.AudioBrowseTreeProvider
import it.rcs.corriere.core.domain.audio.appcar.notifier.AppCarCreditsNotifier
import it.rcs.corriere.core.domain.audio.audiosearch.usecase.SearchAudioContentUseCase
import it.rcs.corriere.core.domain.audio.playlist.repository.PlaylistRepository
import it.rcs.corriere.core.domain.audio.price.AppCarDialogFlagStore
import it.rcs.corriere.core.domain.audio.price.AudioPlayabilityGate
import it.rcs.corriere.core.domain.bootstrap.repository.AppCarConfigRepository
import it.rcs.corriere.core.domain.tracking.usecase.TrackEventUseCase

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import org.koin.android.ext.android.inject

@OptIn(UnstableApi::class)
class CorriereAudioLibraryService : MediaLibraryService() {

    /**
     * Koin's inject() is lazy, so each dependency is resolved on first access, which for most of
     * them happens inside buildSession.
     */
    private val engine: AudioPlayerEngine by inject()
    private val browseTreeProvider: AudioBrowseTreeProvider by inject()
    private val searchUseCase: SearchAudioContentUseCase by inject()
    private val playlistRepository: PlaylistRepository by inject()
    private val favoriteToggle: FavoriteToggle by inject()
    private val playabilityGate: AudioPlayabilityGate by inject()
    private val appCarDialogFlagStore: AppCarDialogFlagStore by inject()
    private val appCarCreditsNotifier: AppCarCreditsNotifier by inject()
    private val trackEvent: TrackEventUseCase by inject()
    private val progressReporter: PlaybackProgressReporter by inject()
    private val appCarConfigRepository: AppCarConfigRepository by inject()

    /**
     * The same instance is given to the callback and set on the button, so the command a
     * controller sends when the button is pressed is the one the callback handles.
     */
    private val favoriteCommand = SessionCommand("it.rcs.corriere.FAVORITE", Bundle.EMPTY)
    /**
     * SupervisorJob keeps one failing child from cancelling the others. Main.immediate makes
     * launched work, such as the refresh after a toggle, run on the main thread, where the
     * listener and onCreate also call refreshFavoriteButton.
     */
    private val serviceScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    /**
     * These stay null until buildSession succeeds and are nulled on teardown, so a later onDestroy
     * finds them null and skips them.
     */
    private var mediaSession: MediaLibrarySession? = null
    private var errorForwardingPlayer: ErrorForwardingPlayer? = null
    private var bitmapLoader: CoilBitmapLoader? = null

    // Refresh the notification favorite button on every media-item transition.
    private val favoriteButtonListener = object : Player.Listener {
        override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
            refreshFavoriteButton()
        }
    }

    /**
     * The display names are the button labels, chosen by favoriteButton from the saved state.
     */
    private companion object {
        const val TAG = "CorriereAudioService"
        const val FAVORITE_DISPLAY_NAME_ADD = "Aggiungi ai preferiti"
        const val FAVORITE_DISPLAY_NAME_REMOVE = "Rimuovi dai preferiti"
    }

    override fun onCreate() {
        super.onCreate()
        // Any failure is logged and the remaining steps are skipped. If buildSession throws,
        // mediaSession stays null and onGetSession returns null to every controller.
        // refreshFavoriteButton comes last so the initial layout is set on a session that already
        // exists.
        runCatching {
            setMediaNotificationProvider(AudioNotificationProvider.create(applicationContext))
            mediaSession = buildSession()
            engine.startGateEnforcement()
            observeTransitionsForFavoriteButton()
            refreshFavoriteButton()
        }.onFailure { error ->
            Log.e(TAG, "Failed to create audio session", error)
        }
    }

    private fun buildSession(): MediaLibrarySession {
        val bitmapLoader = CoilBitmapLoader(
            appContext = applicationContext,
            imageLoader = SingletonImageLoader.get(applicationContext),
        ).also { this.bitmapLoader = it }
        // All three trackers share trackEvent and serviceScope, so their work is cancelled
        // together with the scope in onDestroy.
        val appCarHomeTracker = AppCarHomeTracker(trackEvent, serviceScope)
        val appCarPlayerActionTracker = AppCarPlayerActionTracker(trackEvent, serviceScope)
        val appCarPageViewTracker = AppCarPageViewTracker(trackEvent, serviceScope)
        // Timestamps come from the monotonic clock (elapsedRealtime).
        val appCarConfigConnectRefresher = AppCarConfigConnectRefresher(
            appCarConfigRepository = appCarConfigRepository,
            elapsedRealtimeMs = { SystemClock.elapsedRealtime() },
        )
        val callback = AudioSessionCallback(
            context = applicationContext,
            browseTreeProvider = browseTreeProvider,
            searchUseCase = searchUseCase,
            playabilityGate = playabilityGate,
            flagStore = appCarDialogFlagStore,
            appCarCreditsNotifier = appCarCreditsNotifier,
            appCarHomeTracker = appCarHomeTracker,
            appCarPlayerActionTracker = appCarPlayerActionTracker,
            appCarPageViewTracker = appCarPageViewTracker,
            appCarConfigConnectRefresher = appCarConfigConnectRefresher,
            progressReporter = progressReporter,
            serviceScope = serviceScope,
            favorite = AudioSessionCallback.FavoriteCommand(
                command = favoriteCommand,
                onToggle = ::toggleFavorite,
            ),
        )
        // Controllers see this wrapper rather than the engine player. It is kept in a field so
        // teardown can detach it.
        val forwarder = ErrorForwardingPlayer(engine.sessionPlayer, applicationContext)
        errorForwardingPlayer = forwarder
        val builder = MediaLibrarySession.Builder(this, forwarder, callback)
            .setBitmapLoader(bitmapLoader)
        // The session activity is optional, and the session still builds without it.
        sessionActivityIntent()?.let { builder.setSessionActivity(it) }
        return builder.build()
    }

    /**
     * Build the [PendingIntent] that opens the app's launcher activity from the session.
     *
     * Returns null if the launcher intent for our package can't be resolved
     * or creating the intent fails, so the rest of the session still builds.
     */
    private fun sessionActivityIntent(): PendingIntent? =
        runCatching {
            // This yields null when the package has no launcher activity. Request code 0 and
            // FLAG_IMMUTABLE give a fixed intent that receivers cannot alter.
            packageManager.getLaunchIntentForPackage(packageName)?.let { launchIntent ->
                PendingIntent.getActivity(
                    this,
                    0,
                    launchIntent,
                    PendingIntent.FLAG_IMMUTABLE,
                )
            }
        }.getOrNull()

    // Observes playback so the custom favorite icon stays in sync with current track.
    private fun observeTransitionsForFavoriteButton() {
        engine.player.addListener(favoriteButtonListener)
    }

    /**
     * Runs asynchronously. A failed toggle is only logged, and the refresh runs either way, so the
     * button shows whatever the repository reports afterwards.
     */
    private fun toggleFavorite(mediaId: String, type: AudioContentType) {
        serviceScope.launch {
            favoriteToggle.toggle(mediaId, type).onFailure {
                Log.w(TAG, "Favorite toggle failed for id=$mediaId", it)
            }
            refreshFavoriteButton()
        }
    }

    private fun refreshFavoriteButton() {
        // With no current item, currentId is null and the && short-circuits, so isSaved is false
        // and the "add" button is shown without querying the repository.
        val currentId = engine.player.currentMediaItem?.mediaId
        val isSaved = currentId != null && playlistRepository.isSaved(currentId)
        runCatching {
            // Replaces the whole custom layout with exactly one button. If the session is null,
            // nothing is set.
            mediaSession?.setCustomLayout(ImmutableList.of(favoriteButton(isSaved = isSaved)))
        }.onFailure {
            Log.w(TAG, "Failed to refresh favorite button: ${it.message}")
        }
    }

    /**
     * For example, isSaved = true gives the label "Rimuovi dai preferiti" with the filled icon,
     * and false gives "Aggiungi ai preferiti" with the unfilled icon.
     */
    private fun favoriteButton(isSaved: Boolean): CommandButton =
        CommandButton.Builder(CommandButton.ICON_UNDEFINED)
            .setSessionCommand(favoriteCommand)
            .setDisplayName(
                if (isSaved) FAVORITE_DISPLAY_NAME_REMOVE else FAVORITE_DISPLAY_NAME_ADD,
            )
            .setCustomIconResId(
                if (isSaved) R.drawable.ic_auto_favorite_filled
                else R.drawable.ic_auto_favorite_unfilled,
            )
            .build()

    /**
     * Returning null refuses the connecting controller. The controller-type hint and whether an
     * item is current are passed to shouldRejectMediaButtonStart, which makes the decision.
     */
    override fun onGetSession(controllerInfo: MediaSession.ControllerInfo): MediaLibrarySession? {
        // Media-button starts are rejected while there is no current item,
        // since playback resumption is not supported.
        val info = controllerInfo.connectionHints
            .getString("androidx.media3.session.hint.controller_info_type")
        val currentItem = engine.player.currentMediaItem
        if (shouldRejectMediaButtonStart(info, currentItem != null)) {
            Log.i(TAG, "Rejecting media button start: no current item, playback resumption not supported")
            return null
        }
        return mediaSession
    }

    // Fired when the user swipes the app from recents: stop playback, clear the
    // queue, release the session and stop the service.
    override fun onTaskRemoved(rootIntent: Intent?) {
        Log.d(TAG, "onTaskRemoved: stopping playback and tearing down session")
        runCatching {
            // Playback is stopped and the queue is cleared through the session's player before the
            // session is released, while the player is still reachable.
            mediaSession?.player?.apply {
                stop()
                clearMediaItems()
            }
            // The forwarder is detached and dropped before the release, so nothing is left on it
            // once the session is gone.
            errorForwardingPlayer?.detach()
            errorForwardingPlayer = null
            mediaSession?.release()
            mediaSession = null
        }.onFailure {
            Log.e(TAG, "Failed to tear down session on task removal", it)
        }
        // stopSelf is called even when teardown failed, so the service does not linger after the
        // task is removed.
        stopSelf()
        super.onTaskRemoved(rootIntent)
    }

    override fun onDestroy() {
        // The listener is removed first, so a late media-item transition cannot refresh the layout
        // of a session that is being released.
        engine.player.removeListener(favoriteButtonListener)
        mediaSession?.release()
        mediaSession = null
        errorForwardingPlayer?.detach()
        errorForwardingPlayer = null
        bitmapLoader?.cancel()
        bitmapLoader = null
        // Cancelling the scope ends pending favorite toggles and tracker work. It comes after the
        // session release, so nothing launched later can touch a live session.
        serviceScope.cancel()
        super.onDestroy()
    }
}
