package it.rcs.corriere.shell.player

import android.util.Log
import androidx.lifecycle.viewModelScope
import it.rcs.corriere.core.audioplayer.api.AudioPlaybackState
import it.rcs.corriere.core.audioplayer.api.AudioPlayerController
import it.rcs.corriere.core.audioplayer.api.AudioQueueItem
import it.rcs.corriere.core.audioplayer.api.FavoriteToggle
import it.rcs.corriere.core.common.BaseCorriereViewModel
import it.rcs.corriere.core.data.auth.holder.AuthStateHolder
import it.rcs.corriere.core.data.subscription.holder.LastSubscriptionsHolder
import it.rcs.corriere.core.designsystem.components.audio.player.AudioPlayerUiModel
import it.rcs.corriere.core.domain.article.model.AudioArticle
import it.rcs.corriere.core.domain.article.model.toPlayableId
import it.rcs.corriere.core.domain.audio.autoplay.ShouldAutoplayAudioUseCase
import it.rcs.corriere.core.domain.audio.player.AudioPlaybackSnapshot
import it.rcs.corriere.core.domain.audio.player.PlaybackStateHolder
import it.rcs.corriere.core.domain.audio.player.isSameAudioContent
import it.rcs.corriere.core.domain.audio.playlist.usecase.ObservePlaylistStatusUseCase
import it.rcs.corriere.core.domain.audio.price.AudioPlayabilityGate
import it.rcs.corriere.core.domain.audio.price.AudioPlayableContent
import it.rcs.corriere.core.domain.audio.price.BlockAction
import it.rcs.corriere.core.domain.audio.price.PlayabilityDecision
import it.rcs.corriere.core.domain.audio.queue.ArticlePodcastPlayOutcome
import it.rcs.corriere.core.domain.audio.queue.ArticlePodcastQueueDecision
import it.rcs.corriere.core.domain.audio.queue.ArticlePodcastQueueRules
import it.rcs.corriere.core.domain.audio.queue.PodcastSeriesUrlBuilder
import it.rcs.corriere.core.domain.auth.model.AuthState
import it.rcs.corriere.core.domain.tracking.usecase.TrackEventUseCase
import it.rcs.corriere.shell.overlay.OverlayCoordinator
import it.rcs.corriere.shell.player.tracking.ActiveAudioQueueSession
import it.rcs.corriere.shell.player.tracking.AudioPlayActionFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch

/**
 * Shell-level ViewModel for the audio player. Topic-agnostic: every feature that needs to
 * start playback injects this VM (and [AudioPlayerController]) and dispatches a
 * [it.rcs.corriere.shell.player.PlayAudioRequest] to [startPlayback].
 *
 * Observes the [AudioPlayerController] state and maps it to a
 * [it.rcs.corriere.core.designsystem.components.audio.player.AudioPlayerUiModel], exposed via
 * [AudioPlayerUiState] for both the mini-player and the expanded player.
 *
 * Single source of truth for the "is the player open" flag is [AudioPlayerUiState.isExpanded]:
 * the VM drives [OverlayCoordinator] from it on every open/close toggle.
 */
class AudioPlayerViewModel internal constructor(
    private val controller: AudioPlayerController,
    private val queueFactory: ShellAudioQueueFactory,
    private val observePlaylistStatus: ObservePlaylistStatusUseCase,
    private val favoriteToggle: FavoriteToggle,
    private val authStateHolder: AuthStateHolder,
    private val subscriptionsHolder: LastSubscriptionsHolder,
    private val playabilityGate: AudioPlayabilityGate,
    private val trackEvent: TrackEventUseCase,
    private val overlayCoordinator: OverlayCoordinator,
    private val appScope: CoroutineScope,
    private val playbackStateHolder: PlaybackStateHolder,
    private val shouldAutoplayAudio: ShouldAutoplayAudioUseCase,
    private val remoteQueueResolver: RemoteAudioQueueResolver,
    private val queueSession: ActiveAudioQueueSession,
    private val seriesUrlBuilder: PodcastSeriesUrlBuilder,
) : BaseCorriereViewModel<AudioPlayerUiState, AudioPlayerEvent, AudioPlayerEffect>(AudioPlayerUiState()) {

    /**
     * Topic-agnostic playback snapshot read from core-domain. Independent of whether the
     * expanded player is open.
     */
    val playbackSnapshot: StateFlow<AudioPlaybackSnapshot> = playbackStateHolder.snapshot

    /**
     * Single-slot parking spot for a playback request the gate blocked. Holds only the *latest*
     * blocked [PlayAudioRequest]: re-evaluated — never auto-replayed — when the auth or
     * subscription state changes. A newer blocked request overwrites it; playing any ungated
     * item clears it (see [resolveAndPlay]).
     */
    private var pendingBlockedRequest: PlayAudioRequest? = null

    /**
     * The worker resolving the newest play request — queue resolution plus playability gate.
     * Each new request cancels the prior worker before it may call `playQueue`, so a stale gate
     * decision is never applied after a newer item won selection.
     */
    private var resolutionJob: Job? = null

    /**
     * Identity of the play-START request whose resolution is in flight, or `null` when idle.
     * Set by [launchResolution] and cleared when that worker finishes or is superseded.
     * [retryPendingPlayback] and the autoplay path of [startPlayback] consult
     * [InFlightStart.isUserInitiated] to protect an explicit play request.
     */
    private var inFlightStart: InFlightStart? = null

    init {
        observePlayer()
        observeEntitlementChanges()
    }

    /** Tap on the mini-player play/pause; ignored unless [itemId] is the loaded one. */
    fun togglePlayPauseFor(itemId: String) {
        // null media URL: the match against the loaded item goes by id alone from this entry
        // point.
        if (!isCurrentItem(itemId, null)) {
            Log.d(TAG, "togglePlayPauseFor ignored — $itemId is not the current item")
            return
        }
        toggleLoadedItem(itemId, null)
    }

    /**
     * Single decision point for opening an article's podcast, in one ordered pass:
     *  1. a tap on the already-loaded episode only toggles play/pause;
     *  2. without a media URL nothing is played;
     *  3. when [origin] asks for it, a tap on the same content still resolving from the same
     *     dedup surface is a no-op;
     *  4. otherwise playback starts, on the podcast series queue when the rules pick one.
     */
    fun playArticlePodcast(audio: AudioArticle, origin: ArticlePodcastOrigin): ArticlePodcastPlayOutcome {
        val itemId = audio.toPlayableId()
        // Origins that don't match by media URL pass null, so the comparison gets no URL from the
        // tap.
        val mediaUrlToMatch = audio.mediaUrl.takeIf { origin.matchesByMediaUrl }
        // A podcast without a playable id can never toggle the loaded item and falls through to
        // the checks below.
        if (itemId != null && isCurrentItem(itemId, mediaUrlToMatch)) {
            Log.d(TAG, "article podcast tap toggles the loaded item=$itemId origin=$origin")
            toggleLoadedItem(itemId, mediaUrlToMatch)
            return ArticlePodcastPlayOutcome.TOGGLED
        }
        // Checked after the toggle step, so an already-loaded episode still toggles even when this
        // tap carries no media URL.
        if (audio.mediaUrl.isNullOrBlank()) {
            Log.d(TAG, "article podcast tap ignored — no media URL item=$itemId origin=$origin")
            return ArticlePodcastPlayOutcome.NOT_PLAYABLE
        }
        // Only origins that opt in are deduplicated. For them a repeat tap on content still
        // resolving from the same surface is dropped instead of restarting it.
        if (
            origin.ignoresSameContentInFlight &&
            itemId != null &&
            isInFlightFrom(origin, itemId, audio.mediaUrl)
        ) {
            Log.d(
                TAG,
                "article podcast tap ignored — same content still resolving item=$itemId origin=$origin",
            )
            return ArticlePodcastPlayOutcome.IGNORED
        }
        // The series source is null unless the rules chose a Series decision.
        val queueDecision = ArticlePodcastQueueRules.decide(audio, origin.audioSurface, seriesUrlBuilder)
        val request = PlayAudioRequest.FromArticlePodcast(
            audio,
            origin,
            (queueDecision as? ArticlePodcastQueueDecision.Series)?.source,
        )
        Log.d(
            TAG,
            "article podcast play item=$itemId origin=$origin kind=${request.contentKind} decision=$queueDecision",
        )
        startPlayback(request)
        return ArticlePodcastPlayOutcome.STARTED
    }

    private fun toggleLoadedItem(itemId: String, mediaUrl: String?) {
        // When the in-flight resolution targets the same content as the toggled item, it is left
        // running.
        inFlightStart?.let { pending ->
            if (!pending.matches(itemId, mediaUrl)) {
                Log.d(TAG, "toggle of item=$itemId cancels the resolution of item=${pending.id}")
                // A toggle on the loaded item while a different item is still resolving cancels
                // that resolution. Otherwise its later playQueue would replace the item the user
                // just paused or resumed.
                resolutionJob?.cancel()
                resolutionJob = null
                inFlightStart = null
            }
        }
        controller.playPause()
    }

    private fun isCurrentItem(itemId: String, mediaUrl: String?): Boolean {
        val current = controller.state.value.currentItem ?: return false
        return isSameAudioContent(current.id, current.mediaUrl, itemId, mediaUrl)
    }

    /**
     * True while content identical to [itemId] is still resolving for the SAME dedup surface as
     * [origin]. Requests from other surfaces are not suppressed.
     */
    private fun isInFlightFrom(origin: ArticlePodcastOrigin, itemId: String, mediaUrl: String?): Boolean {
        val pending = inFlightStart ?: return false
        // Requests with no dedup surface compare equal only to other requests with no dedup
        // surface.
        return pending.dedupSurface == origin.dedupSurface && pending.matches(itemId, mediaUrl)
    }

    /** Replaces any in-flight resolution with the queue built from [request] and starts it. */
    fun startPlayback(request: PlayAudioRequest) {
        // This check runs before any queue is built, so a suppressed autoplay costs nothing and
        // leaves any in-flight resolution untouched.
        if (request.isAutoplay && !shouldAutoplayAudio()) {
            Log.d(TAG, "autoplay dropped — player open (listening in progress)")
            return
        }
        // The queue is built before the autoplay checks below, because matching the in-flight
        // resolution needs the concrete start item. An empty queue drops the request here.
        val start = buildStartQueue(request) ?: return
        // Autoplay MUST NOT supersede an explicit play that is still resolving, nor restart the
        // same content that is already resolving.
        if (request.isAutoplay) {
            inFlightStart?.let { pending ->
                if (pending.isUserInitiated) {
                    Log.d(TAG, "autoplay dropped — user request still resolving item=${pending.id}")
                    return
                }
                // Matched on the resolved start item rather than on the request, so two requests
                // that lead to the same content count as duplicates.
                if (pending.matches(start.startItem)) {
                    Log.d(TAG, "autoplay dropped — same content still resolving item=${start.startItem.id}")
                    return
                }
            }
        }
        // Newest intent wins: supersede any older resolving play, then (re)resolve [request].
        launchResolution(request, start, isRetry = false)
    }

    /**
     * Runs [resolveAndPlay] as the current [resolutionJob], cancelling the prior one first (only
     * one play request resolves at a time) and recording [inFlightStart] so a subsequent request
     * can tell this one is running and which item it targets. [isRetry] selects the retry path
     * (swallow a still-blocked gate) vs the fresh path (emit the gate-block effect).
     *
     * The job clears [inFlightStart] ONLY `if (inFlightStart === marker)`, so a superseded worker
     * never erases a successor's marker.
     */
    private fun launchResolution(request: PlayAudioRequest, start: StartQueue, isRetry: Boolean) {
        // The prior worker is cancelled before the new marker is recorded. Its finally block runs
        // later, sees a different marker and leaves the new one alone.
        resolutionJob?.cancel()
        val marker = InFlightStart(
            id = start.startItem.id,
            mediaUrl = start.startItem.mediaUrl,
            isUserInitiated = !request.isAutoplay,
            dedupSurface = (request as? PlayAudioRequest.FromArticlePodcast)?.origin?.dedupSurface,
        )
        inFlightStart = marker
        // Runs on viewModelScope, so clearing the ViewModel cancels an unfinished resolution
        // before it can reach playQueue.
        resolutionJob = viewModelScope.launch {
            try { // Only one play request resolves at a time: newest intent wins.
                resolveAndPlay(request, start, isRetry)
            } finally {
                // The finally block also runs when this worker is cancelled by a newer
                // launchResolution, and by then inFlightStart already holds the newer marker, so
                // the identity check leaves it in place.
                if (inFlightStart === marker) inFlightStart = null
            }
        }
    }

    /**
     * Re-evaluates a parked, gate-blocked request against the CURRENT entitlement. Triggered by
     * an auth/subscription change (see [observeEntitlementChanges]). A no-op when nothing is
     * pending; otherwise re-runs the full resolve → gate → play pipeline so playback still only
     * happens via the gate.
     */
    private fun retryPendingPlayback() {
        val request = pendingBlockedRequest ?: return
        // An explicit play request still resolving must not be superseded by an entitlement change.
        inFlightStart?.let { pending ->
            if (pending.isUserInitiated) {
                Log.d(TAG, "pending retry skipped — user request still resolving item=${pending.id}")
                return
            }
        }
        val start = buildStartQueue(request) ?: run {
            // An empty queue can never become playable, so the parked request is discarded rather
            // than retried on every later entitlement change.
            pendingBlockedRequest = null
            return
        }
        Log.d(TAG, "pending retry — re-evaluating item=${start.startItem.id}")
        launchResolution(request, start, isRetry = true)
    }

    private fun observePlayer() {
        viewModelScope.launch {
            combine(
                controller.state,
                queueSession.activeMaps,
                observePlaylistStatus(),
            ) { playback, maps, savedIds ->
                PlayerInputs(playback, maps, savedIds)
            }.collect { inputs -> applyPlayback(inputs) }
        }
    }

    /**
     * Re-evaluates a parked, gate-blocked request when the auth or subscription state changes.
     * `drop(1)` discards the initial emission of the combined holders, which is the current
     * value rather than a change.
     */
    private fun observeEntitlementChanges() {
        viewModelScope.launch {
            combine(
                authStateHolder.authState,
                subscriptionsHolder.state,
            ) { authState, subscriptions -> authState to subscriptions }
                .drop(1)
                .distinctUntilChanged()
                .collect { retryPendingPlayback() }
        }
    }

    /**
     * Builds the queue to start for [request]: the start item plays first. Returns null when the
     * request resolved to an empty queue — callers drop.
     */
    private fun buildStartQueue(request: PlayAudioRequest): StartQueue? {
        val built = queueFactory.build(request)
        // An empty queue is dropped here so that startItem() is never called on it.
        if (built.queue.isEmpty) {
            Log.w(TAG, "playback dropped — empty queue for ${request::class.simpleName}")
            return null
        }
        return StartQueue(built, built.startItem())
    }

    /**
     * Closes the player and emits the gate-block effect: GoToPaywall asks the host to open the
     * audio paywall; GoToLogin requests the sponsorship login.
     */
    private suspend fun emitGateBlockEffect(decision: PlayabilityDecision.Blocked, startItem: AudioQueueItem) {
        // The player is closed first, so a blocked request stops any current playback and hides
        // both the mini and expanded players before the effect is sent.
        close()
        when (decision.action) {
            BlockAction.GoToPaywall -> sendEffect(
                AudioPlayerEffect.OpenAudioPaywall(
                    "vetrina_audio",
                    AudioWallTags.freemiumExtraTags(startItem.priceType),
                ),
            )
            BlockAction.GoToLogin -> sendEffect(AudioPlayerEffect.RequestSponsorshipLogin)
        }
        Log.d(TAG, "playback blocked — action=${decision.action} item=${startItem.id}")
    }

    /**
     * A queue whose item ids EXACTLY match what the controller already holds is reused — the
     * controller skips to the queue's start item and the session re-keys its tracking maps.
     * Returns false when the ids differ or the skip fails, so the caller rebuilds.
     */
    private fun reuseActiveQueue(queue: ShellAudioQueue): Boolean {
        val activeIds = queue.itemIds()
        if (controller.state.value.queueItemIds != activeIds) return false
        val targetId = queue.startItem().id
        // Tracking is re-keyed before the skip is attempted. If the skip fails, the caller's
        // rebuild registers the maps again.
        queueSession.onQueueReused(activeIds, targetId, queue.tracking)
        val skipped = controller.skipToId(targetId)
        if (skipped) Log.d(TAG, "reuse active queue — skip to episode=$targetId")
        return skipped
    }

    /** Registers the maps for [queue] and hands the queue to the controller. */
    private suspend fun rebuildQueue(queue: ShellAudioQueue) {
        // The tracking maps are registered before playQueue, so they are already keyed to the new
        // queue when the controller starts it.
        val registration = queueSession.onQueueRebuilt(queue.itemIds(), queue.startItem().id, queue.tracking)
        try {
            controller.playQueue(queue.queue, queue.startIndex)
        } catch (e: Throwable) {
            // Abandon only THIS attempt's registration — a newer onQueueRebuilt that already
            // superseded it must survive.
            queueSession.onQueueAbandoned(registration)
            // The catch also sees a CancellationException when a newer request cancels this worker
            // mid-call. The registration is rolled back and the exception rethrown so cancellation
            // still propagates.
            throw e
        }
    }

    override fun onEvent(event: AudioPlayerEvent) {
        when (event) {
            AudioPlayerEvent.PlayPauseClicked -> {
                // Tracked before playPause, while the controller still reports the pre-tap playing
                // state; after the toggle a resumed item would read as already playing.
                trackResumePlayTap()
                controller.playPause()
            }
            is AudioPlayerEvent.SeekTo -> seekToFraction(event.fraction)
            AudioPlayerEvent.SkipNext -> skipTracked(forward = true)
            AudioPlayerEvent.SkipPrevious -> skipTracked(forward = false)
            AudioPlayerEvent.SeekBackward -> controller.seekBackward()
            AudioPlayerEvent.SeekForward -> controller.seekForward()
            AudioPlayerEvent.SpeedClicked -> cycleSpeed()
            AudioPlayerEvent.ExpandClicked -> setExpanded(true)
            AudioPlayerEvent.CollapseClicked -> setExpanded(false)
            AudioPlayerEvent.CloseClicked -> close()
            AudioPlayerEvent.AuthorClicked -> emitAuthor()
            AudioPlayerEvent.ShareClicked -> emitShare()
            AudioPlayerEvent.SavePlaylistToggled -> toggleSave()
        }
    }

    /**
     * Chrome prev/next: arms the user-skip credit right before the controller jump it authorizes,
     * and only when an item exists in that direction.
     */
    private fun skipTracked(forward: Boolean) {
        val state = controller.state.value
        // The skip credit is armed only when an item exists in that direction. The controller skip
        // is still called either way.
        if (if (forward) state.hasNext else state.hasPrevious) queueSession.armUserSkip()
        if (forward) controller.skipToNext() else controller.skipToPrevious()
    }

    /**
     * Explicit Play on a loaded, paused episode tracks a play action. No-op when nothing is
     * loaded or it is already playing.
     */
    private fun trackResumePlayTap() {
        val state = controller.state.value
        val item = state.currentItem ?: return
        if (state.isPlaying) return
        // false here matches what resolveAndPlay passes for a fresh user request, as opposed to a
        // retry or autoplay.
        trackEvent(AudioPlayActionFactory.playAction(item, false, queueSession.activeMaps.value))
    }

    /**
     * Evaluates the playability gate for the start item; a blocked request is handed to
     * [onPlaybackBlocked]. Otherwise resolves the final queue, tracks the start-play action when
     * the request asks for it, and plays the resolved queue.
     */
    private suspend fun resolveAndPlay(request: PlayAudioRequest, start: StartQueue, isRetry: Boolean) {
        val startItem = start.startItem
        val decision = playabilityGate.evaluate(
            AudioPlayableContent(id = startItem.id, priceType = startItem.priceType),
        )
        if (decision is PlayabilityDecision.Blocked) {
            onPlaybackBlocked(request, decision, startItem, isRetry)
            return
        }
        // Playable now: any play that gets this far supersedes a stale parked request. The queue
        // is resolved only past the gate.
        pendingBlockedRequest = null
        val ungated = start.shellQueue
        val resolved = resolveQueue(request, ungated)
        val queue = resolved.shellQueue
        // Requests that opt out get no start-play action at all, neither here nor on a retry.
        if (!request.tracksStartPlay()) {
            Log.d(TAG, "start play action not tracked for item=${queue.startItem().id} (leaf podcast, iOS parity)")
        } else {
            // For an article podcast the action is tracked on the builder's start queue, even when
            // a series queue replaced it below.
            val actionQueue = startPlayActionQueue(request, start, queue)
            trackEvent(
                AudioPlayActionFactory.playAction(
                    actionQueue.startItem(),
                    isRetry || request.isAutoplay,
                    actionQueue.tracking,
                ),
            )
        }
        playResolved(resolved)
    }

    /** Article podcasts track the start-play action on the builder's start queue; others on the resolved one. */
    private fun startPlayActionQueue(
        request: PlayAudioRequest,
        start: StartQueue,
        queue: ShellAudioQueue,
    ): ShellAudioQueue =
        if (request is PlayAudioRequest.FromArticlePodcast) start.shellQueue else queue

    /** Resolves the final queue for [request] from the start queue the builder already produced. */
    private suspend fun resolveQueue(request: PlayAudioRequest, built: ShellAudioQueue): ResolvedQueue =
        when (request) {
            is PlayAudioRequest.FromAudioFeedEntry -> ResolvedQueue(built, request.startEpisodeId != null)
            is PlayAudioRequest.FromSingleAudio -> ResolvedQueue(built, false)
            is PlayAudioRequest.FromArticlePodcast -> resolveArticlePodcastQueue(request, built)
            is PlayAudioRequest.FromRemoteQueue -> ResolvedQueue(remoteQueueResolver.resolve(request, built), true)
        }

    private suspend fun resolveArticlePodcastQueue(
        request: PlayAudioRequest.FromArticlePodcast,
        built: ShellAudioQueue,
    ): ResolvedQueue {
        // With no series source, or when the series cannot be resolved, the builder's queue plays
        // as is and reuse of the loaded queue is not allowed.
        if (request.seriesSource == null) return ResolvedQueue(built, false)
        val seriesQueue = remoteQueueResolver.resolveArticleSeries(request)
        if (seriesQueue == null) return ResolvedQueue(built, false)
        return ResolvedQueue(seriesQueue, true)
    }

    /** Starts [resolved] in place when its identity matches, else rebuilds (see [rebuildQueue]). */
    private suspend fun playResolved(resolved: ResolvedQueue) {
        // Reuse is tried only when the origin permits it. A failed skip falls through to a full
        // rebuild.
        if (resolved.allowsActiveQueueReuse && reuseActiveQueue(resolved.shellQueue)) {
            return
        }
        rebuildQueue(resolved.shellQueue)
    }

    /**
     * Handles a gate block. A still-blocked *retry* only logs and must NOT re-park (that would
     * loop). A fresh user request is parked for re-evaluation on an entitlement change; an
     * autoplay request is not. Both emit the gate-block effect.
     */
    private suspend fun onPlaybackBlocked(
        request: PlayAudioRequest,
        decision: PlayabilityDecision.Blocked,
        startItem: AudioQueueItem,
        isRetry: Boolean,
    ) {
        // A still-blocked retry returns before emitGateBlockEffect, so it neither closes the
        // player nor shows the paywall or login again.
        if (isRetry) {
            Log.d(TAG, "pending retry still blocked — action=${decision.action} item=${startItem.id}")
            return
        }
        // Autoplay is never parked, so unlocking later does not start audio the user never asked
        // for.
        if (request.isAutoplay) {
            Log.d(TAG, "autoplay blocked — no pending retry after unlock, item=${startItem.id}")
        } else {
            // Only the latest blocked user request is kept. An earlier parked one is overwritten.
            pendingBlockedRequest = request
        }
        emitGateBlockEffect(decision, startItem)
    }

    /** Controller state + maps + saved-playlist flags → UI state. */
    private fun applyPlayback(inputs: PlayerInputs) {
        val playback = inputs.playback
        val current = playback.currentItem
        if (current == null) {
            // With nothing loaded, the expanded flag is reset as well, so the next load shows only
            // the mini player.
            updateState { state -> state.copy(model = null, isExpanded = false) }
            overlayCoordinator.onMiniPlayerVisibilityChanged(false)
            overlayCoordinator.onExpandedPlayerVisibilityChanged(false)
            return
        }
        // Saved state is looked up by the current item's id in the observed playlist ids.
        val model = mapToUiModel(playback, inputs.savedIds.contains(current.id), inputs.maps)
        updateState { state -> state.copy(model = model) }
        // Mini-player appears as soon as anything is loaded — collapsing only hides the
        // expanded sheet, never the mini chrome.
        overlayCoordinator.onMiniPlayerVisibilityChanged(true)
    }

    private fun mapToUiModel(
        playback: it.rcs.corriere.core.audioplayer.api.AudioPlaybackState,
        isSaved: Boolean,
        maps: QueueTrackingMaps,
    ): AudioPlayerUiModel {
        // Safe only because applyPlayback returns early on a null current item; any other caller
        // would throw here.
        val current = requireNotNull(playback.currentItem)
        val shareUrl = maps.shareUrls[current.id]
        return AudioPlayerUiModel(
            title = current.title,
            author = current.author,
            artworkUrl = current.artworkUrl,
            isPlaying = playback.isPlaying,
            isBuffering = playback.isBuffering,
            progressFraction = PlayerFormatters.progressFraction(playback.positionMs, playback.durationMs),
            elapsedLabel = PlayerFormatters.formatElapsed(playback.positionMs),
            remainingLabel = PlayerFormatters.formatRemaining(playback.positionMs, playback.durationMs),
            speedLabel = PlayerFormatters.formatSpeed(playback.speed),
            isPreviousEnabled = playback.hasPrevious,
            isNextEnabled = playback.hasNext,
            isSaved = isSaved,
            canSave = current.id.isNotBlank(),
            canShare = !shareUrl.isNullOrBlank(),
            canOpenAuthor = !current.parentSeriesUrl.isNullOrBlank(),
            hasError = playback.error != null,
        )
    }

    private fun seekToFraction(fraction: Float) {
        val durationMs = controller.state.value.durationMs
        // Duration is read at seek time, so the fraction maps onto the current item's length (for
        // example 0.5 of 240000 ms is the middle).
        controller.seekTo(PlayerFormatters.fractionToPositionMs(fraction, durationMs))
    }

    private fun cycleSpeed() {
        controller.setSpeed(PlayerFormatters.nextSpeed(controller.state.value.speed))
    }

    private fun setExpanded(expanded: Boolean) {
        updateState { it.copy(isExpanded = expanded) }
        overlayCoordinator.onExpandedPlayerVisibilityChanged(expanded)
    }

    /**
     * Collapses the expanded sheet before a full-screen navigation. The mini player stays up;
     * tapping it re-expands the sheet.
     */
    private fun collapseBeforeFullScreenNav() = setExpanded(false)

    /** Stops the controller and hides both the expanded and the mini player. */
    private fun close() {
        controller.stop()
        updateState { it.copy(model = null, isExpanded = false) }
        overlayCoordinator.onExpandedPlayerVisibilityChanged(false)
        overlayCoordinator.onMiniPlayerVisibilityChanged(false)
    }

    /**
     * Share tap → emit [AudioPlayerEffect.ShareEpisode] with the current episode's share URL.
     * Blank/absent URL guarded via [takeIf].
     */
    private fun emitShare() {
        val id = controller.state.value.currentItem?.id ?: return
        // A missing URL and a blank URL are treated the same and send no effect.
        val url = queueSession.activeMaps.value.shareUrls[id].takeIf { !it.isNullOrBlank() } ?: run {
            Log.d(TAG, "share ignored — no share URL for item=$id")
            return
        }
        viewModelScope.launch { sendEffect(AudioPlayerEffect.ShareEpisode(url)) }
    }

    /**
     * Author tap → emit [AudioPlayerEffect.OpenAuthor] with the current item's `parentSeriesUrl`,
     * or `null` when nothing is loaded.
     */
    private fun emitAuthor() {
        // The effect is sent even when nothing is loaded, with a null link.
        val link = controller.state.value.currentItem?.parentSeriesUrl
        viewModelScope.launch { sendEffect(AudioPlayerEffect.OpenAuthor(link)) }
    }

    /**
     * Heart → toggle the playlist membership of the current episode.
     *
     * Guest: collapse to the mini-player and emit [AudioPlayerEffect.RequestLogin].
     * Authenticated: fire-and-forget on [appScope]; failures are logged.
     */
    private fun toggleSave() {
        val item = controller.state.value.currentItem ?: return
        val itemId = item.id
        // Reads the current auth value once; a guest is sent to login without touching the
        // playlist.
        if (authStateHolder.authState.value !is AuthState.Authenticated) {
            collapseBeforeFullScreenNav()
            viewModelScope.launch { sendEffect(AudioPlayerEffect.RequestLogin) }
            return
        }
        // Launched on appScope so the toggle still completes if this ViewModel is cleared right
        // after the tap.
        appScope.launch {
            // A failure is only logged. The UI picks up membership from the observed playlist
            // status, not from this result.
            favoriteToggle.toggle(itemId, item.contentType).onFailure { e ->
                Log.w(TAG, "playlist toggle failed for item=$itemId", e)
            }
        }
    }

    private companion object {
        const val TAG = "AudioPlayerViewModel"
    }

    /**
     * Identity of the play-START request whose resolution is in flight. [matches] compares
     * content to decide whether the in-flight resolution targets a given item; [isUserInitiated]
     * distinguishes a user tap from an autoplay so an autoplay won't supersede an explicit play.
     */
    private class InFlightStart(
        val id: String,
        val mediaUrl: String,
        val isUserInitiated: Boolean,
        val dedupSurface: ArticlePodcastDedupSurface?,
    ) {
        fun matches(item: AudioQueueItem): Boolean = matches(item.id, item.mediaUrl)

        fun matches(itemId: String, itemMediaUrl: String?): Boolean =
            isSameAudioContent(id, mediaUrl, itemId, itemMediaUrl)
    }

    /** What a loaded queue plays first (see [buildStartQueue]). */
    private data class StartQueue(val shellQueue: ShellAudioQueue, val startItem: AudioQueueItem)

    /** A gated request's final queue and whether that origin may reuse the loaded queue. */
    private data class ResolvedQueue(
        val shellQueue: ShellAudioQueue,
        val allowsActiveQueueReuse: Boolean,
    )

    internal data class PlayerInputs(
        val playback: AudioPlaybackState,
        val maps: QueueTrackingMaps,
        val savedIds: Set<String>,
    )
}

/**
 * Il punto d'ingresso in coda: l'elemento a `startIndex` se esiste, altrimenti il primo.
 * Una coda vuota non è gestita: `first()` lancia un'eccezione.
 */
internal fun ShellAudioQueue.startItem(): AudioQueueItem =
    queue.items.getOrNull(startIndex) ?: queue.items.first()

/** Gli id degli elementi della coda, nello stesso ordine. */
internal fun ShellAudioQueue.itemIds(): List<String> = queue.items.map { it.id }

/** Se tracciare l'avvio della riproduzione: lo decide l'origine del podcast da articolo, altrimenti sempre vero. */
internal fun PlayAudioRequest.tracksStartPlay(): Boolean =
    (this as? PlayAudioRequest.FromArticlePodcast)?.origin?.tracksStartPlay ?: true
