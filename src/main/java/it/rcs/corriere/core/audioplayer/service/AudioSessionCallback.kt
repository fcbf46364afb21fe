package it.rcs.corriere.core.audioplayer.service

import android.content.Context
import androidx.media3.common.MediaItem
import it.rcs.corriere.core.audioplayer.R
import it.rcs.corriere.core.audioplayer.api.AudioContentType
import it.rcs.corriere.core.audioplayer.queue.MediaItemMapper
import it.rcs.corriere.core.audioplayer.service.auto.AppCarPlayedContent
import it.rcs.corriere.core.audioplayer.service.auto.AudioAutoErrorFactory
import it.rcs.corriere.core.audioplayer.service.auto.AudioAutoMediaItemMappers
import it.rcs.corriere.core.domain.audio.price.BlockAction
import android.os.Bundle
import android.util.Log
import androidx.media3.common.MediaMetadata
import androidx.media3.session.LibraryResult
import androidx.media3.session.MediaLibraryService
import androidx.media3.session.MediaSession
import androidx.media3.session.SessionCommand
import androidx.media3.session.SessionResult
import com.google.common.collect.ImmutableList
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.SettableFuture
import it.rcs.corriere.core.audioplayer.progress.PlaybackProgressReporter
import it.rcs.corriere.core.audioplayer.service.auto.AppCarConfigConnectRefresher
import it.rcs.corriere.core.audioplayer.service.auto.AppCarHomeTracker
import it.rcs.corriere.core.audioplayer.service.auto.AppCarPageViewTracker
import it.rcs.corriere.core.audioplayer.service.auto.AppCarPlayerActionTracker
import it.rcs.corriere.core.audioplayer.service.auto.AudioBrowseTreeProvider
import it.rcs.corriere.core.audioplayer.service.auto.AudioSearchPolicy
import it.rcs.corriere.core.audioplayer.service.auto.isKnownAndroidAutoCaller
import it.rcs.corriere.core.domain.audio.appcar.notifier.AppCarCreditsNotifier
import it.rcs.corriere.core.domain.audio.audiosearch.usecase.SearchAudioContentUseCase
import it.rcs.corriere.core.domain.audio.price.AppCarDialogFlagStore
import it.rcs.corriere.core.domain.audio.price.AudioPlayabilityGate
import it.rcs.corriere.core.domain.audio.price.AudioPlayableContent
import it.rcs.corriere.core.domain.audio.price.PlayabilityDecision
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The title is always the generic loading string; the block message and the action label carry the
 * specifics.
 */
fun buildErrorItem(context: Context, block: AutoBlock): MediaItem =
    AudioAutoErrorFactory.errorMediaItem(
        context.getString(R.string.audio_auto_loading_title),
        block.message,
        context.getString(blockActionLabelRes(block.action)),
    )

/**
 * Snapshot del contenuto avviato: titolo/autore presi dalla coda, con fallback sui metadata del [MediaItem]
 * quando mancanti o vuoti.
 */
fun appCarPlayedContentOf(item: MediaItem?): AppCarPlayedContent? {
    if (item == null) return null
    val queue = MediaItemMapper.toQueueItem(item)
    // A blank queue title counts as missing and falls back to the metadata title; if that is also
    // blank or absent, the title is null. Author follows the same rule.
    val title = queue?.title?.takeIf { it.isNotBlank() } ?: item.mediaMetadata.title?.toString()?.takeIf { it.isNotBlank() }
    val author = queue?.author?.takeIf { it.isNotBlank() } ?: item.mediaMetadata.artist?.toString()?.takeIf { it.isNotBlank() }
    return AppCarPlayedContent(
        title,
        author,
        MediaItemMapper.contentTypeOf(item) == AudioContentType.AUDIO_NEWS,
        AudioAutoMediaItemMappers.readParentSeriesTitle(item),
        queue?.parentSeriesId,
    )
}

fun shouldShowAppCarDialogOnAutoBlock(action: BlockAction): Boolean = action == BlockAction.GoToLogin

fun shouldNotifyCreditsExhausted(action: BlockAction): Boolean = action == BlockAction.GoToPaywall

/**
 * This is an exhaustive when with no else branch, so a new BlockAction case will not compile here
 * until it gets a label.
 */
fun blockActionLabelRes(action: BlockAction): Int = when (action) {
    BlockAction.GoToLogin -> R.string.audio_auto_block_action_login
    BlockAction.GoToPaywall -> R.string.audio_auto_block_action_subscribe
}

/**
 * Media library session callback serving the Android Auto browse tree, search and
 * playback requests for the audio player.
 *
 * Asynchronous work (browse-tree lookups, searches, playability checks) is launched in the
 * injected [serviceScope]; the handlers return a [SettableFuture] that the launched coroutine
 * completes, so Media3's calling thread is never blocked.
 */
class AudioSessionCallback(
    private val context: Context,
    private val browseTreeProvider: AudioBrowseTreeProvider,
    private val searchUseCase: SearchAudioContentUseCase,
    private val playabilityGate: AudioPlayabilityGate,
    private val flagStore: AppCarDialogFlagStore,
    private val appCarCreditsNotifier: AppCarCreditsNotifier,
    private val appCarHomeTracker: AppCarHomeTracker,
    private val appCarPlayerActionTracker: AppCarPlayerActionTracker,
    private val appCarPageViewTracker: AppCarPageViewTracker,
    private val appCarConfigConnectRefresher: AppCarConfigConnectRefresher,
    private val progressReporter: PlaybackProgressReporter,
    private val serviceScope: CoroutineScope,
    private val favorite: FavoriteCommand,
) : MediaLibraryService.MediaLibrarySession.Callback {


    /** The toggle-favorite command advertised to the Auto and media-notification controllers. */
    data class FavoriteCommand(
        val command: SessionCommand,
        val onToggle: (mediaId: String, type: AudioContentType) -> Unit,
    )

    /** In-flight debounced search-result job; cancelled/replaced on each new query. */
    private var searchResultJob: Job? = null

    /**
     * One-shot flag so the credits-exhausted notification is sent at most once
     * per callback instance, however often a blocked item is tapped.
     */
    private val creditsExhaustedNotified = AtomicBoolean(false)

    override fun onConnect(
        session: MediaSession,
        controller: MediaSession.ControllerInfo,
    ): MediaSession.ConnectionResult {
        // Every connection is accepted; only the Android Auto and media-notification controllers
        // additionally get the favorite command.
        val caller = controller.packageName
        // The same check later decides whether favorite toggles and player commands are tracked.
        val isAuto = session.isAutoCompanionController(controller)
        Log.i(TAG, "onConnect caller=$caller auto=$isAuto")
        // The refresher is told about every connection, Auto or not, before the command set is
        // chosen.
        appCarConfigConnectRefresher.onControllerConnected(isAuto)
        // The favorite command is added on top of the default session and library commands. Other
        // controllers get the defaults only.
        if (isAuto || session.isMediaNotificationController(controller)) {
            return MediaSession.ConnectionResult.AcceptedResultBuilder(session)
                .setAvailableSessionCommands(
                    MediaSession.ConnectionResult.DEFAULT_SESSION_AND_LIBRARY_COMMANDS
                        .buildUpon()
                        .add(favorite.command)
                        .build(),
                )
                .build()
        }
        // Other controllers are still accepted, just without the favorite command.
        return MediaSession.ConnectionResult.AcceptedResultBuilder(session).build()
    }

    /**
     * Toggles the favorite state of the current item. Both the media-notification and the
     * Android Auto controller can send this command; Auto instrumentation is only recorded
     * when the caller is the Auto companion.
     */
    override fun onCustomCommand(
        session: MediaSession,
        controller: MediaSession.ControllerInfo,
        customCommand: SessionCommand,
        args: Bundle,
    ): ListenableFuture<SessionResult> {
        // The command is matched by its action string; any other custom action goes to the default
        // handler.
        return if (customCommand.customAction == "it.rcs.corriere.FAVORITE") {
            val currentMediaItem = session.player.currentMediaItem
            // With no current item or id, nothing is toggled, but the command still reports
            // success.
            currentMediaItem?.mediaId?.let { mediaId ->
                favorite.onToggle(mediaId, MediaItemMapper.contentTypeOf(currentMediaItem))
            }
            // Tracking still runs when there is no current item, with content built from null.
            if (session.isAutoCompanionController(controller)) {
                appCarPlayerActionTracker.onFavoriteToggled(
                    appCarPlayedContentOf(currentMediaItem),
                )
            }
            // Success is reported even when nothing was toggled.
            Futures.immediateFuture(SessionResult(SessionResult.RESULT_SUCCESS))
        } else {
            super.onCustomCommand(session, controller, customCommand, args)
        }
    }

    /**
     * Observation-only hook: records player commands sent by the Android Auto controller
     * and always grants the command.
     */
    @Deprecated(message = "Media3 deprecates the permission use; kept as observation-only hook (see KDoc)")
    @Suppress("DEPRECATION")
    override fun onPlayerCommandRequest(
        session: MediaSession,
        controller: MediaSession.ControllerInfo,
        playerCommand: Int,
    ): Int {
        if (session.isAutoCompanionController(controller)) {
            appCarPlayerActionTracker.onPlayerCommand(
                playerCommand,
                session.player.isPlaying,
                appCarPlayedContentOf(session.player.currentMediaItem),
            )
        }
        // The command is always granted. Tracking never vetoes a player command.
        return SessionResult.RESULT_SUCCESS
    }

    /**
     * Resolves each incoming item to a playable one via [MediaItemMapper] and logs how
     * many of them carry a playback configuration.
     */
    override fun onAddMediaItems(
        mediaSession: MediaSession,
        controller: MediaSession.ControllerInfo,
        mediaItems: MutableList<MediaItem>,
    ): ListenableFuture<MutableList<MediaItem>> = Futures.immediateFuture(
        mediaItems.asSequence()
            .map { MediaItemMapper.resolvePlayable(it) }
            .toMutableList()
            .also { resolved ->
                Log.i(
                    TAG,
                    "onAddMediaItems ${mediaItems.size} -> ${resolved.count { it.localConfiguration != null }} playable",
                )
            },
    )

    /**
     * Resolves the tapped item to a playable queue.
     *  - No items: an empty result.
     *  - Items that already carry a playback configuration are only mapped to playable items.
     *  - Otherwise, in [serviceScope]: a voice-search query is resolved through the search use case,
     *    any other item through [AudioBrowseTreeProvider.resolveQueue]. The start item is then checked
     *    against the playability gate; a blocked start item yields a single error item instead.
     */
    override fun onSetMediaItems(
        mediaSession: MediaSession,
        controller: MediaSession.ControllerInfo,
        mediaItems: MutableList<MediaItem>,
        startIndex: Int,
        startPositionMs: Long,
    ): ListenableFuture<MediaSession.MediaItemsWithStartPosition> {
        // Only the first item is treated as the tapped one, whatever startIndex says.
        val tapped = mediaItems.firstOrNull()
            ?: return Futures.immediateFuture(
                MediaSession.MediaItemsWithStartPosition(mutableListOf(), 0, 0L),
            )

        // Already-playable items skip the voice search, the browse-tree lookup, the playability
        // gate and the resume lookup. The caller's startIndex and position are kept as given.
        if (tapped.localConfiguration != null) {
            return Futures.immediateFuture(
                MediaSession.MediaItemsWithStartPosition(
                    mediaItems
                        .map { MediaItemMapper.resolvePlayable(it) }
                        .toMutableList(),
                    startIndex,
                    startPositionMs,
                ),
            )
        }

        // Android Auto controller check.
        val isAndroidAuto = mediaSession.isAutoCompanionController(controller)
        // The future is returned unset and completed later by the launched coroutine.
        val future = SettableFuture.create<MediaSession.MediaItemsWithStartPosition>()
        serviceScope.launch {
            try {
                val resolved = run {
                    // A blank search query is treated as absent and falls through to the browse tree.
                    val query = tapped.requestMetadata.searchQuery?.takeIf { it.isNotBlank() }
                    if (query != null) {
                        resolveVoiceSearchItems(query)
                    } else {
                        val queue = browseTreeProvider.resolveQueue(tapped)
                        Log.i(
                            TAG,
                            "onSetMediaItems tapped=${tapped.mediaId} -> " +
                                "queue=${queue.items.size} start=${queue.startIndex}",
                        )
                        // The browse tree's start index replaces the one the controller requested.
                        ResolvedSetItems(queue.items, queue.startIndex)
                    }
                }
                // Check the start item against the playability gate before anything is queued.
                val startItem = resolved.items.getOrNull(resolved.startIndex)
                // Only the start item is gated. Other items in the resolved queue are queued without a
                // playability check.
                val blocked = evaluateAutoBlock(startItem)
                if (blocked != null) {
                    // This is awaited before the future completes, so the dialog flag is written
                    // before the controller receives the error item.
                    handleAutoBlock(blocked, isAndroidAuto)
                    // The whole queue is replaced by one error item, so nothing from the resolved list
                    // is queued.
                    future.set(
                        MediaSession.MediaItemsWithStartPosition(
                            mutableListOf(buildErrorItem(context, blocked)),
                            // startIndex stays 0 → within the size-1 queue.
                            0,
                            0L,
                        ),
                    )
                    return@launch
                }
                if (isAndroidAuto) {
                    appCarPlayerActionTracker.onAutoPlaybackStarted(
                        appCarPlayedContentOf(resolved.items.getOrNull(resolved.startIndex)),
                    )
                }
                future.set(
                    MediaSession.MediaItemsWithStartPosition(
                        resolved.items.toMutableList(),
                        resolved.startIndex,
                        // May resume from the last known position of the start item.
                        resolveEffectiveStartPositionMs(startPositionMs, startItem),
                    ),
                )
            } catch (e: Throwable) {
                Log.e(TAG, "onSetMediaItems failed for tapped=${tapped.mediaId}", e)
                future.setException(e)
                if (e is CancellationException) throw e
            }
        }
        return future
    }

    /**
     * Resume picker. Looks up the last-known position of [startItem] through
     * [PlaybackProgressReporter] and lets [resolveAutoStartPositionMs] decide between it
     * and [requestedMs].
     *
     * A failing lookup is non-fatal: it is logged and treated as no known position.
     */
    private fun resolveEffectiveStartPositionMs(
        requestedMs: Long,
        startItem: MediaItem?,
    ): Long {
        val episodeId = startItem?.mediaId?.takeIf { startItem != null }
        // With no start item or media id there is no resume lookup, and the requested position is
        // used as is.
        val lastKnownMs = if (episodeId == null) {
            null
        } else {
            // Any exception from the lookup counts as no known position.
            runCatching { progressReporter.resolveResumePositionMsOrNull(episodeId) }
                .onFailure { Log.e(TAG, "Resume resolution failed for id=$episodeId", it) }
                .getOrNull()
        }
        val resolved = resolveAutoStartPositionMs(
            requestedMs,
            lastKnownMs,
        )
        // Logging happens only when the resume logic changed the position.
        if (resolved != requestedMs) {
            Log.i(TAG, "Resuming id=${startItem?.mediaId} from ${resolved}ms (requested=$requestedMs)")
        }
        return resolved
    }

    /**
     * Side effects of a blocked start item: flips the `shouldShowAppCarDialog` flag when the
     * action calls for it, sends the one-shot credits-exhausted notification when needed and,
     * for Android Auto, emits the block page view.
     */
    private suspend fun handleAutoBlock(blocked: AutoBlock, isAndroidAuto: Boolean) {
        // The flag is only ever set to true here, never cleared.
        if (shouldShowAppCarDialogOnAutoBlock(blocked.action)) {
            flagStore.writeShouldShowAppCarDialog(true)
        }
        notifyCreditsExhaustedIfNeeded(blocked.action)
        if (isAndroidAuto) {
            // The block page view is emitted for Android Auto only; other controllers still get
            // the flag and notification side effects.
            appCarPageViewTracker.emitBlockPage(blocked.action)
        }
    }

    /**
     * Resolves a voice-search query to playable search results. Queries that are too short
     * after normalisation yield an empty list without searching.
     */
    private suspend fun resolveVoiceSearchItems(rawQuery: String): ResolvedSetItems {
        // The length rule is applied to the normalised query, not the raw voice input.
        val query = AudioSearchPolicy.normalizeVoiceQuery(rawQuery)
        if (!AudioSearchPolicy.isQueryLongEnough(query)) {
            Log.i(TAG, "onSetMediaItems voice queryLength=${query.length} too short -> empty")
            return ResolvedSetItems(
                items = emptyList(),
                startIndex = 0,
            )
        }
        // Voice search always plays from the first page of at most 30 raw hits.
        val results = searchUseCase(query, VOICE_SEARCH_LIMIT)
        // Hits that don't map to a playable item are dropped, so at most 30 are returned and often
        // fewer.
        val unblocked = results.mapNotNull { AudioAutoMediaItemMappers.playableSearchResult(it) }
        Log.i(
            TAG,
            "onSetMediaItems voice queryLength=${query.length} -> " +
                "${unblocked.size} hits",
        )
        // Playable hits in search order, starting at the first one.
        return ResolvedSetItems(items = unblocked, startIndex = 0)
    }

    /**
     * Price-gate check for a tapped item. Returns `null` when playback may proceed
     * (including when there is no item or it cannot be mapped to a queue item) or an
     * [AutoBlock] describing why it must not start.
     */
    private suspend fun evaluateAutoBlock(startItem: MediaItem?): AutoBlock? {
        startItem ?: return null
        // Items the mapper cannot turn into a queue item are allowed through unchecked.
        val item = MediaItemMapper.toQueueItem(startItem) ?: return null
        val playable = AudioPlayableContent(item.id, item.priceType)
        // The when is exhaustive over the decision, so a new decision type must be handled here.
        return when (val decision = playabilityGate.evaluate(playable)) {
            PlayabilityDecision.Allowed -> null
            is PlayabilityDecision.Blocked -> {
                Log.i(TAG, "Android Auto play blocked — action=${decision.action}")
                AutoBlock(decision.action, decision.errorMessage)
            }
        }
    }

    /**
     * Sends the credits-exhausted notification, at most once, when the block [action]
     * calls for it.
     */
    private fun notifyCreditsExhaustedIfNeeded(action: BlockAction) {
        // The action check comes first, so actions that don't call for the notification never
        // consume the one-shot flag.
        if (shouldNotifyCreditsExhausted(action) && creditsExhaustedNotified.compareAndSet(false, true)) {
            // This is launched separately, so the notifier call does not hold back the blocked
            // result.
            serviceScope.launch { appCarCreditsNotifier.notifyCreditsExhausted() }
        }
    }

    /**
     * Serves the browse root only to known Android Auto callers (see [isKnownAndroidAutoCaller]);
     * any other caller gets a not-supported error.
     */
    override fun onGetLibraryRoot(
        session: MediaLibraryService.MediaLibrarySession,
        browser: MediaSession.ControllerInfo,
        params: MediaLibraryService.LibraryParams?,
    ): ListenableFuture<LibraryResult<MediaItem>> {
        val caller = browser.packageName
        // Both the package name and uid are passed, so a matching package name alone is not what
        // is checked.
        val trusted = isKnownAndroidAutoCaller(context, caller, browser.uid)
        Log.i(TAG, "onGetLibraryRoot caller=$caller uid=${browser.uid} known=$trusted")
        // Unknown callers get no root, so none of the browse tree can be reached from a root
        // returned here.
        if (!trusted) return Futures.immediateFuture(LibraryResult.ofError(LibraryResult.RESULT_ERROR_NOT_SUPPORTED))
        // This runs after the caller check, so only known Auto callers count toward the home page
        // view.
        appCarHomeTracker.emitHomePageOnce()

        val rootParams = MediaLibraryService.LibraryParams.Builder()
            .setExtras(
                Bundle().apply {
                    // These extras ride on the root's params, which is where the browser reads
                    // them.
                    putBoolean(AUTO_EXTRA_SEARCH_SUPPORTED, true)
                    putBoolean(AUTO_EXTRA_SORTING_SUPPORTED, true)
                    putBoolean(AUTO_EXTRA_CONTENT_STYLE_SUPPORTED, true)
                },
            )
            .build()
        return Futures.immediateFuture(LibraryResult.ofItem(buildRoot(), rootParams))
    }

    /**
     * Fetches the children of [parentId] from the browse tree in [serviceScope].
     */
    override fun onGetChildren(
        session: MediaLibraryService.MediaLibrarySession,
        browser: MediaSession.ControllerInfo,
        parentId: String,
        page: Int,
        pageSize: Int,
        params: MediaLibraryService.LibraryParams?,
    ): ListenableFuture<LibraryResult<ImmutableList<MediaItem>>> {
        val future = SettableFuture.create<LibraryResult<ImmutableList<MediaItem>>>()
        serviceScope.launch {
            val items = browseTreeProvider.childrenOf(parentId)
            Log.i(TAG, "onGetChildren parentId=$parentId -> ${items.size} items")
            // The provider's list is copied into an immutable list before being handed to the
            // library result.
            future.set(LibraryResult.ofItemList(ImmutableList.copyOf(items), params))
        }
        return future
    }

    /**
     * MediaBrowser search. Notifies the browser from [serviceScope] that results are available;
     * the results themselves are served by [onGetSearchResult].
     */
    override fun onSearch(
        session: MediaLibraryService.MediaLibrarySession,
        browser: MediaSession.ControllerInfo,
        query: String,
        params: MediaLibraryService.LibraryParams?,
    ): ListenableFuture<LibraryResult<Void>> {
        // Only the length is logged, never the query text.
        Log.i(TAG, "onSearch queryLength=${query.trim().length}")
        serviceScope.launch {
            // An item count of 0 is reported because no search runs here.
            session.notifySearchResultChanged(browser, query, 0, params)
        }
        return Futures.immediateFuture(LibraryResult.ofVoid())
    }

    /**
     * Debounced and cancellable. Each call cancels the previous pending search and waits
     * [SEARCH_DEBOUNCE_MS] before searching, then completes the returned [SettableFuture].
     * A future left incomplete when its job ends (e.g. cancelled by a newer query) is
     * completed with an empty result.
     */
    override fun onGetSearchResult(
        session: MediaLibraryService.MediaLibrarySession,
        browser: MediaSession.ControllerInfo,
        query: String,
        page: Int,
        pageSize: Int,
        params: MediaLibraryService.LibraryParams?,
    ): ListenableFuture<LibraryResult<ImmutableList<MediaItem>>> {
        Log.i(TAG, "onGetSearchResult ENTER queryLength=${query.trim().length} page=$page pageSize=$pageSize")
        // The debounced job searches the trimmed text, while onSearch forwards the raw query to
        // the browser.
        val normalizedQuery = query.trim()

        // Cancel the in-flight debounced search; its completion handler answers it with an empty result.
        searchResultJob?.cancel()

        val future = SettableFuture.create<LibraryResult<ImmutableList<MediaItem>>>()
        // Replacing the field means only the newest job can be cancelled by the next call.
        searchResultJob = serviceScope.launch {
            // Cancelling a superseded job interrupts this delay, so only the latest query within a
            // 500 ms burst reaches the search use case.
            delay(SEARCH_DEBOUNCE_MS) // wait until the user pauses typing
            // A query too short after trimming gets an empty result rather than an error, and no
            // search runs.
            if (!AudioSearchPolicy.isQueryLongEnough(normalizedQuery)) {
                future.set(LibraryResult.ofItemList(ImmutableList.of(), params))
                return@launch
            }
            try {
                // Only results that map to a playable item are kept.
                val all = searchUseCase(normalizedQuery, VOICE_SEARCH_LIMIT)
                    .mapNotNull { AudioAutoMediaItemMappers.playableSearchResult(it) }
                // Paging is applied after unplayable hits are dropped, so page boundaries follow
                // the filtered list, not the raw 30-hit cap.
                val pageItems = AudioSearchPolicy.pageOf(all, page, pageSize)
                Log.i(TAG, "onGetSearchResult queryLength=${normalizedQuery.length} -> ${pageItems.size}/${all.size} items")
                future.set(LibraryResult.ofItemList(ImmutableList.copyOf(pageItems), params))
                // The search-results page view is emitted after the result is delivered.
                appCarPageViewTracker.emitSearchResults(normalizedQuery)
            } catch (e: Throwable) {
                // Rethrowing keeps the coroutine cancelled, so the completion handler answers with
                // an empty list rather than a bad-value error.
                if (e is CancellationException) throw e // cooperative cancellation
                // Complete with an error code so the browser is not left waiting.
                Log.e(TAG, "onGetSearchResult failed (queryLength=${normalizedQuery.length})", e)
                future.set(LibraryResult.ofError(LibraryResult.RESULT_ERROR_BAD_VALUE))
            }
        }
        // Whenever the job ends without having completed `future` (e.g. cancelled by a newer query),
        // answer with an empty result.
        searchResultJob?.invokeOnCompletion { cause ->
            if (!future.isDone) {
                // A future that the job already completed is left alone, and the job's own result
                // wins. This handler covers both cancellation and the early return path.
                future.set(LibraryResult.ofItemList(ImmutableList.of(), params))
            }
        }
        return future
    }

    /**
     * The root is browsable and not playable, so Auto shows it as a folder and never tries to play
     * it.
     */
    private fun buildRoot(): MediaItem = MediaItem.Builder()
        .setMediaId(ROOT_ID)
        .setMediaMetadata(
            MediaMetadata.Builder()
                .setIsBrowsable(true)
                .setIsPlayable(false)
                .setMediaType(MediaMetadata.MEDIA_TYPE_FOLDER_MIXED)
                .build(),
        )
        .build()

    private companion object {
        const val TAG = "AudioSessionCallback"

        // Media id of the browsable, non-playable root of the browse tree.
        const val ROOT_ID = "android_auto_root"

        // Root extras advertising search and sorting support to Android Auto.
        const val AUTO_EXTRA_SEARCH_SUPPORTED =
            "android.media.browse.SEARCH_SUPPORTED"
        // This key is advertised as true on every root served to a known caller.
        const val AUTO_EXTRA_SORTING_SUPPORTED =
            "android.media.browse.SUPPORTS_SORTING"

        /** Root extra advertising content-style support to Android Auto. */
        const val AUTO_EXTRA_CONTENT_STYLE_SUPPORTED =
            "android.media.browse.CONTENT_STYLE_SUPPORTED"

        /** Debounce applied before a search-result query is run. */
        const val SEARCH_DEBOUNCE_MS = 500L

        /**
         * Cap on raw hits requested per search query. Unplayable hits are dropped
         * after this cap is applied, so the returned list can be shorter.
         */
        const val VOICE_SEARCH_LIMIT = 30
    }
}
