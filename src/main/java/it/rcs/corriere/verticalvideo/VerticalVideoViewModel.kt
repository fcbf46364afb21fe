/*
 * Turns screen events from the vertical video feed into state updates, navigation effects, resume
 * persistence and analytics events for video start, 25/50/75 percent milestones and completion.
 * `onEvent` dispatches each event to a handler that reads and writes lock-free atomic fields
 * rather than the UI state. Playlist pages fill the id-to-index and metadata maps, and playback
 * ticks and active-video changes then decide which video is the current visit. Initialize must
 * come first: it resets the caches, optionally restores a saved resume point and resolves the
 * player ids and ad inputs asynchronously into the state. SectionLeft stores the resume point,
 * except right after BackClicked.
 */
package it.rcs.corriere.verticalvideo

import android.util.Log
import androidx.lifecycle.viewModelScope
import it.rcs.corriere.core.common.BaseCorriereViewModel
import it.rcs.corriere.core.common.consent.DidomiManager
import it.rcs.corriere.core.domain.adv.identity.AdvPpidHasher
import it.rcs.corriere.core.domain.adv.identity.ExperienceCloudIdProvider
import it.rcs.corriere.core.domain.adv.targeting.VideoLimitedAds
import it.rcs.corriere.core.domain.bootstrap.model.VerticalVideoAdv
import it.rcs.corriere.core.domain.bootstrap.repository.BootstrapRepository
import it.rcs.corriere.core.domain.tracking.model.TrackingEvent
import it.rcs.corriere.core.domain.tracking.usecase.TrackEventUseCase
import it.rcs.corriere.verticalvideo.carousel.VerticalCarouselPositionHolder
import it.rcs.corriere.verticalvideo.landing.LandingSource
import it.rcs.corriere.verticalvideo.store.VerticalVideoPositionStore
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import it.rcs.corriere.core.domain.tracking.model.VideoTrackingData
import it.rcs.corriere.verticalvideo.config.VerticalVideoAdvConfig

/**
 * ViewModel for the vertical video section.
 *
 * Owns the `videoIdToIndex` map, populated by the screen via
 * [VerticalVideoEvent.PlaylistPageMapped] as pages are loaded, and tracks
 * video start, milestone and completion events for the currently visited video.
 */
class VerticalVideoViewModel(
    private val positionStore: VerticalVideoPositionStore,
    private val trackEvent: TrackEventUseCase,
    private val appScope: CoroutineScope,
    private val bootstrapRepository: BootstrapRepository,
    private val experienceCloudIdProvider: ExperienceCloudIdProvider,
    private val didomiManager: DidomiManager,
    /**
     * Updated with the active index so the originating home carousel
     * follows the video the user is watching.
     */
    private val carouselPositionHolder: VerticalCarouselPositionHolder,
) : BaseCorriereViewModel<VerticalVideoState, VerticalVideoEvent, VerticalVideoEffect>(
    VerticalVideoState(),
) {

    /** Video id → 0-based playlist index. Append-only within a session. */
    private val videoIdToIndex = AtomicReference<Map<String, Int>>(emptyMap())

    /** Most-recently observed playback position. */
    private val lastPositionMs = AtomicLong(0L)

    /** Most-recently observed (non-zero) duration. */
    private val lastDurationMs = AtomicLong(0L)

    /** Latest position per editorial video for resume persistence. */
    private val positionsByVideoId = AtomicReference<Map<String, Long>>(emptyMap())

    /** Latest known duration per editorial video for milestone accounting. */
    private val durationsByVideoId = AtomicReference<Map<String, Long>>(emptyMap())

    /**
     * Set when the user taps Back. The `SectionLeft` that follows the
     * back navigation then skips persisting the position and only
     * resets the local resume state.
     *
     * Consumed (set to false) by `handleSectionLeft` after a single use.
     */
    private val leavingSection = AtomicBoolean(false)

    /** Video whose start/milestone/complete events are currently being tracked. */
    private val currentVisit = AtomicReference<VisitTracking?>(null)

    /** Non-visited tick candidate awaiting enough advancing ticks. */
    private val promotionCandidate = AtomicReference<TickPromotionCandidate?>(null)

    /** Video id of ticks seen while another visit was active. */
    private val pendingBurstVideoId = AtomicReference<String?>(null)

    /** Editorial tracking metadata, keyed by videoId. */
    private val videoIdToTitle = AtomicReference<Map<String, String>>(emptyMap())
    /**
     * Provider and feed are merged the same way as titles; the feed also fills the tracking
     * section field.
     */
    private val videoIdToProvider = AtomicReference<Map<String, String>>(emptyMap())
    private val videoIdToFeed = AtomicReference<Map<String, String>>(emptyMap())

    /**
     * Each event is handled synchronously on the caller's thread; only effects, store I/O and
     * config resolution move into coroutines.
     */
    override fun onEvent(event: VerticalVideoEvent) = when (event) {
        is VerticalVideoEvent.Initialize -> handleInitialize(event)
        // BackClicked must reach the ViewModel before the SectionLeft that the navigation causes,
        // so the flag it sets is seen there.
        VerticalVideoEvent.BackClicked -> handleBackClicked()
        is VerticalVideoEvent.CtaClicked -> handleCtaClicked(event)
        is VerticalVideoEvent.PlaylistPageMapped -> handlePlaylistPageMapped(event)
        is VerticalVideoEvent.ActiveVideoChanged -> handleActiveVideoChanged(event)
        is VerticalVideoEvent.PlaybackProgress -> handlePlaybackProgress(event)
        is VerticalVideoEvent.VideoEnded -> trackVideoComplete(event.videoId)
        // SectionLeft is the only place a resume point is stored across sessions; the last index
        // is also saved while scrolling.
        VerticalVideoEvent.SectionLeft -> handleSectionLeft()
    }

    // ---- Player progress + persistence -----------------------------------

    /**
     * Receives periodic playback ticks, records the per-video position and
     * duration, promotes the ticking video to the current visit when needed
     * and emits video start and milestone tracking.
     */
    private fun handlePlaybackProgress(event: VerticalVideoEvent.PlaybackProgress) {
        // A blank id cannot be matched to any per-video map, so only the global last position is
        // kept and no tracking happens.
        val videoId = event.videoId.takeIf { it.isNotBlank() }
        if (videoId == null) {
            lastPositionMs.set(event.positionMs)
            return
        }
        // Once any page is mapped, ticks from ids outside the playlist are dropped before they
        // touch the per-video maps.
        if (!isEditorialVideoId(videoId)) {
            Log.d("VerticalVideoVM", "tick dropped for non-editorial videoId=$videoId")
            return
        }
        positionsByVideoId.updateAndGet { it + (videoId to event.positionMs) }
        // A zero or negative duration is not stored, so a valid earlier duration is never
        // overwritten by a player that has not reported one yet.
        if (event.durationMs > 0L) {
            durationsByVideoId.updateAndGet { it + (videoId to event.durationMs) }
        }
        currentVisit.get()?.let { visit ->
            if (visit.videoId != videoId) {
                // Remembering the foreign id lets `beginVisit` send its start at once if this
                // video is promoted.
                pendingBurstVideoId.set(videoId)
                // A tick from a video other than the current visit takes over only after it
                // advances. Example: with visit A active, ticks for B at 1000 ms then 1500 ms
                // promote B on the second tick. A second tick at 800 ms instead restarts the
                // candidate at 800 ms.
                if (!shouldPromoteFromTick(videoId, event.positionMs)) {
                    Log.d("VerticalVideoVM", "tick ignored for non-visited videoId=$videoId")
                    return
                }
                beginVisit(videoId)
            }
        } ?: beginVisit(videoId)
        // Reached only when the tick belongs to the current visit, so a stale candidate for
        // another video is dropped.
        promotionCandidate.set(null)
        lastPositionMs.set(event.positionMs)
        if (event.durationMs > 0L) {
            lastDurationMs.set(event.durationMs)
        }
        // Safe to call on every tick: it returns early unless the current visit has not yet sent
        // its start.
        trackVideoStart(videoId)
        maybeTrackMilestones(videoId, event.positionMs, event.durationMs)
    }

    /**
     * An empty map means no page has been mapped yet, and in that state every id counts as
     * editorial.
     */
    private fun isEditorialVideoId(videoId: String): Boolean {
        val expected = videoIdToIndex.get()
        return expected.isEmpty() || videoId in expected
    }

    /**
     * Replaces the current visit with a fresh one whose start, milestone and completion flags are
     * all clear, so returning to a video tracks it again.
     */
    private fun beginVisit(videoId: String): VisitTracking {
        val visit = VisitTracking(videoId)
        currentVisit.set(visit)
        promotionCandidate.set(null)
        Log.d("VerticalVideoVM", "tracking visit begun for videoId=$videoId")
        // If ticks for this id arrived while another visit was active, the start is sent here. The
        // later call in `handlePlaybackProgress` is then deduped. The re-read returns the copy
        // with `startEmitted` set.
        if (pendingBurstVideoId.getAndSet(null) == videoId) {
            trackVideoStart(videoId)
            return currentVisit.get() ?: visit
        }
        return visit
    }

    /**
     * Returns true on the second tick for the same video whose position is higher than the last
     * one. Any other id or a non-increasing position resets the candidate with zero advancing
     * ticks.
     */
    private fun shouldPromoteFromTick(videoId: String, positionMs: Long): Boolean {
        val previous = promotionCandidate.get()
        if (previous == null || previous.videoId != videoId || positionMs <= previous.lastPositionMs) {
            promotionCandidate.set(TickPromotionCandidate(videoId, positionMs, 0))
            return false
        }

        val updated = previous.copy(
            lastPositionMs = positionMs,
            advancingTicks = previous.advancingTicks + 1,
        )
        if (updated.advancingTicks < 1) {
            promotionCandidate.set(updated)
            return false
        }
        return true
    }

    /**
     * Sends one milestone event for each threshold newly reached and records it on the visit, so
     * each milestone fires at most once per visit.
     */
    private fun maybeTrackMilestones(videoId: String, positionMs: Long, durationMs: Long) {
        val visit = currentVisit.get() ?: return
        if (visit.videoId != videoId) return
        val crossed = crossedMilestones(
            positionMs = positionMs,
            durationMs = durationMs,
            alreadyTracked = visit.milestonesEmitted,
        )
        if (crossed.isEmpty()) return

        // The visit is stored before the events go out, so a re-entrant tick cannot send the same
        // milestone twice.
        val updatedVisit = visit.copy(milestonesEmitted = visit.milestonesEmitted + crossed)
        currentVisit.set(updatedVisit)
        crossed.forEach { milestone ->
            Log.d("VerticalVideoVM", "Tracking COR/video_milestone ${milestone}% videoId=$videoId")
            trackEvent(
                TrackingEvent.TrackingAction.VideoMilestone(
                    percent = milestone,
                    video = verticalVideoTrackingData(
                        videoId = videoId,
                        adUnit = state.value.adUnit,
                        title = videoIdToTitle.get()[videoId],
                        provider = videoIdToProvider.get()[videoId],
                        feed = videoIdToFeed.get()[videoId],
                        durationSeconds = durationSecondsOf(videoId),
                        segment = milestoneSegment(milestone),
                        timespentSeconds = (positionMs / MILLIS_PER_SECOND).takeIf { it > 0L },
                    ),
                ),
            )
        }
    }

    /**
     * Sends at most one start per visit, and only for the video that is the current visit.
     */
    private fun trackVideoStart(videoId: String) {
        val visit = currentVisit.get() ?: return
        if (visit.videoId != videoId) return
        if (visit.startEmitted) {
            Log.d("VerticalVideoVM", "video_start deduped for videoId=$videoId")
            return
        }
        currentVisit.set(visit.copy(startEmitted = true))
        Log.d("VerticalVideoVM", "Tracking COR/video_start videoId=$videoId")
        trackEvent(
            TrackingEvent.TrackingAction.VideoStart(
                video = verticalVideoTrackingData(
                    videoId = videoId,
                    adUnit = state.value.adUnit,
                    title = videoIdToTitle.get()[videoId],
                    provider = videoIdToProvider.get()[videoId],
                    feed = videoIdToFeed.get()[videoId],
                    durationSeconds = durationSecondsOf(videoId),
                ),
            ),
        )
    }

    /**
     * Completion is reported only for the current visit. If there is no visit yet, one is begun
     * for this id so the event is not lost.
     */
    private fun trackVideoComplete(videoId: String) {
        val resolvedVideoId = videoId
            .takeIf { it.isNotBlank() }
        if (resolvedVideoId == null) {
            Log.w("VerticalVideoVM", "video_complete skipped: blank videoId")
            return
        }
        if (!isEditorialVideoId(resolvedVideoId)) {
            Log.d("VerticalVideoVM", "video_complete skipped for non-editorial videoId=$resolvedVideoId")
            return
        }
        val visit = currentVisit.get() ?: beginVisit(resolvedVideoId)
        if (visit.videoId != resolvedVideoId) {
            Log.d("VerticalVideoVM", "video_complete skipped for non-visited videoId=$resolvedVideoId")
            return
        }
        // The position is read before it is reset, so time spent reflects how far playback
        // actually got.
        val positionMs = positionsByVideoId.get()[resolvedVideoId] ?: lastPositionMs.get()
        // The reset runs even for a duplicate completion. A resume on this video then starts from
        // the beginning.
        positionsByVideoId.updateAndGet { it + (resolvedVideoId to 0L) }
        if (visit.completeEmitted) {
            Log.d("VerticalVideoVM", "video_complete deduped for videoId=$resolvedVideoId")
            return
        }
        // Any milestones still missing are sent before completion, so the sequence always ends
        // with 75 and then complete.
        flushMilestonesBeforeComplete(resolvedVideoId)
        // The visit is re-read because the flush may have stored a copy with new milestones.
        // Copying the older visit would drop them.
        val updatedVisit = currentVisit.get() ?: visit
        currentVisit.set(updatedVisit.copy(completeEmitted = true))
        // Example: a position of 59_400 ms gives 59 seconds of time spent.
        val timeSpentSeconds = (positionMs / MILLIS_PER_SECOND).takeIf { it > 0L }
        Log.d(
            "VerticalVideoVM",
            "Tracking COR/video_complete videoId=$resolvedVideoId timespent=$timeSpentSeconds",
        )
        trackEvent(
            TrackingEvent.TrackingAction.VideoComplete(
                video = verticalVideoTrackingData(
                    videoId = resolvedVideoId,
                    adUnit = state.value.adUnit,
                    title = videoIdToTitle.get()[resolvedVideoId],
                    provider = videoIdToProvider.get()[resolvedVideoId],
                    feed = videoIdToFeed.get()[resolvedVideoId],
                    durationSeconds = durationSecondsOf(resolvedVideoId),
                    segment = "75-100",
                    timespentSeconds = timeSpentSeconds,
                ),
            ),
        )
    }

    /**
     * Passing the duration as the position puts progress at exactly 100 percent, so every
     * untracked milestone counts as crossed. Nothing is sent when no duration is known.
     */
    private fun flushMilestonesBeforeComplete(videoId: String) {
        // If this video has no duration of its own, the last duration seen from any video is used.
        val durationMs = durationsByVideoId.get()[videoId] ?: lastDurationMs.get()
        if (durationMs <= 0L) return
        maybeTrackMilestones(videoId, durationMs, durationMs)
    }

    /**
     * A per-video duration under one second rounds to zero and falls through to the last duration.
     * Example: 999 ms gives 0, so the global value is used, or null if that is also under a
     * second.
     */
    private fun durationSecondsOf(videoId: String): Long? =
        durationsByVideoId.get()[videoId]
            ?.let { (it / MILLIS_PER_SECOND).takeIf { duration -> duration > 0L } }
            ?: lastDurationMs.toSecondsOrNull()

    // ---- Tracking ----------------------------------------------------------

    /**
     * Emits the `COR/video` page-view for the vertical-video section.
     * Called on every [VerticalVideoEvent.Initialize].
     */
    private fun trackSectionPageView() {
        // The section page name matches `PAGE_NAME_VIDEO`, which is used on the video events.
        trackEvent(
            TrackingEvent.TrackingPage(
                pageName = "COR/video",
                section = "video",
            ),
        )
    }

    // ---- Init / persistence ----------------------------------------------

    private fun handleInitialize(event: VerticalVideoEvent.Initialize) {
        // The page view is sent even when the same playlist is re-initialized, before the early
        // return below.
        trackSectionPageView()
        val current = state.value
        // The same playlist, source and start index mean a re-entry, for example after a
        // configuration change. The caches and visit are kept. Sources are compared with `==`.
        if (current.playlistId == event.playlistId &&
            current.source == event.source &&
            current.navStartIndex == event.startIndex
        ) return

        // Fresh playlist session — clear every per-visit cache.
        videoIdToIndex.set(emptyMap())
        // The back flag is not reset here; it is consumed only by `handleSectionLeft`.
        videoIdToTitle.set(emptyMap())
        videoIdToProvider.set(emptyMap())
        videoIdToFeed.set(emptyMap())
        lastPositionMs.set(0L)
        lastDurationMs.set(0L)
        positionsByVideoId.set(emptyMap())
        durationsByVideoId.set(emptyMap())
        currentVisit.set(null)
        promotionCandidate.set(null)
        pendingBurstVideoId.set(null)

        // The playlist size starts at zero and grows with each mapped page. The flag that marks
        // player ids as resolved stays false until `resolvePlayerIds` finishes.
        updateState {
            copy(
                playlistId = event.playlistId,
                navStartIndex = event.startIndex,
                currentVideoIndex = event.startIndex,
                startTimeMs = 0L,
                source = event.source,
                startIndex = event.startIndex,
                playlistSize = 0,
                showBackButton = event.source != LandingSource.BottomBar,
                playerIdsResolved = false,
            )
        }

        // Cross-session resume — only on the bottom-bar entry path starting
        // at index 0; other sources keep the index they were opened with.
        if (event.source == LandingSource.BottomBar && event.startIndex == 0) {
            // This runs asynchronously, so the saved index and position overwrite the start values
            // written just above once the store replies.
            restoreResumePoint(event.playlistId)
        }

        // Track the carousel slot the user just tapped so the carousel
        // keeps pointing at this video.
        (event.source as? LandingSource.HomeCarousel)?.let { carousel ->
            carouselPositionHolder.update(carousel.instanceKey, event.startIndex)
        }

        // Resolve the player ids and ADV inputs from the cached master config.
        resolvePlayerIds()
    }

    /**
     * Reads the Dailymotion and PES ad player ids from the cached master
     * config, falling back to sample ids via `resolveOrSample`, then
     * resolves the ADV inputs and publishes everything into the state.
     */
    private fun resolvePlayerIds() {
        // The config is read off the event call. The state therefore gains the player ids and ad
        // fields some time after Initialize.
        viewModelScope.launch {
            val verticalVideoConfig = try {
                bootstrapRepository.getCachedMaster()?.verticalVideoConfig
            } catch (e: Exception) {
                // If the coroutine was cancelled, this rethrows the cancellation instead of
                // falling back to sample ids.
                ensureActive()
                Log.w("VerticalVideoVM", "getCachedMaster failed — fallback to SAMPLE player ids", e)
                null
            }
            // Each id resolves on its own, so a blank Dailymotion id does not affect the ad player
            // id.
            val dailymotionPlayerId = verticalVideoConfig?.dailymotionPlayerId
                .resolveOrSample(
                    fieldName = "dailymotionPlayerId",
                    sample = "YOUR_DAILYMOTION_PLAYER_ID",
                )
            val pesAdPlayerId = verticalVideoConfig?.pesAdPlayerId
                .resolveOrSample(
                    fieldName = "pesAdPlayerId",
                    sample = "YOUR_PES_AD_PLAYER_ID",
                    fallbackNote = " (real ADV disabled)",
                )
            // A null config or ad block still yields ad inputs, with every value resolved by
            // `VerticalVideoAdvConfig` from null.
            val adv = verticalVideoConfig?.adv
            val advInputs = resolveAdvInputs(adv)
            updateState {
                copy(
                    dailymotionPlayerId = dailymotionPlayerId,
                    adPlayerId = pesAdPlayerId,
                    playerIdsResolved = true,
                    advBaselineConfig = advInputs.baselineConfig,
                    adUnit = advInputs.adUnit,
                    keyvaluesBase = advInputs.keyvaluesBase,
                    adEditorialCadence = advInputs.cadence,
                    maxVerticalScroll = advInputs.maxVerticalScroll,
                    keyvalues2 = advInputs.keyvalues2,
                    plcmt = advInputs.plcmt,
                    cmsid = advInputs.cmsid,
                    ppid = advInputs.ppid,
                    rcsAdobeEcid = advInputs.rcsAdobeEcid,
                    limitedAds = advInputs.limitedAds,
                )
            }
        }
    }

    /**
     * Builds the ADV configuration from the cached master's
     * `VerticalVideoAdv` block, the Experience Cloud id (also hashed into
     * the ppid) and the `select_basic_ads` consent purpose.
     *
     * Suspending because [ExperienceCloudIdProvider.experienceCloudId] is suspend.
     */
    private suspend fun resolveAdvInputs(adv: VerticalVideoAdv?): ResolvedAdvConfig {
        // A missing Experience Cloud id becomes an empty string, which is used for both the ppid
        // input and the Adobe id field.
        val experienceCloudId = experienceCloudIdProvider.experienceCloudId().orEmpty()
        val ppid = AdvPpidHasher.ppid(experienceCloudId)
        // The consent check for the basic-ads purpose chooses the limited-ads value passed to the
        // ad config.
        val selectBasicAdsAllowed = didomiManager.isPurposeAllowed("select_basic_ads")
        return resolveAdvConfig(adv, ppid, experienceCloudId, VideoLimitedAds.value(selectBasicAdsAllowed))
    }

    /**
     * A saved entry is applied only if it moves the start, meaning index above 0 or position above
     * 0. A null index leaves the state unchanged.
     */
    private fun restoreResumePoint(playlistId: String) {
        viewModelScope.launch {
            val savedIndex = positionStore.getLastIndex(playlistId)
            val savedMs = positionStore.getLastPositionMs(playlistId) ?: 0L
            if (savedIndex != null && (savedIndex > 0 || savedMs > 0L)) {
                updateState {
                    copy(
                        currentVideoIndex = savedIndex,
                        startTimeMs = savedMs,
                        startIndex = savedIndex,
                    )
                }
            }
        }
    }

    // ---- Events ------------------------------------------------------------

    private fun handleBackClicked() {
        // Tell `handleSectionLeft` to skip the persist that follows the
        // back navigation.
        leavingSection.set(true)
        // The effect is sent from a coroutine because `sendEffect` is called only from coroutines;
        // the flag above is set synchronously first.
        viewModelScope.launch {
            sendEffect(VerticalVideoEffect.NavigateBack)
        }
    }

    /**
     * Routes a CTA tap: a non-blank `contentUrl` opens the article,
     * otherwise a non-blank `url` is opened externally.
     * Logs a warning if both are blank.
     */
    private fun handleCtaClicked(event: VerticalVideoEvent.CtaClicked) {
        // The article link wins when both values are present; the external URL is used only if the
        // content URL is null or blank.
        when {
            !event.contentUrl.isNullOrBlank() -> viewModelScope.launch {
                sendEffect(VerticalVideoEffect.NavigateToArticle(event.contentUrl))
            }
            !event.url.isNullOrBlank() -> viewModelScope.launch {
                sendEffect(VerticalVideoEffect.OpenExternalUrl(event.url))
            }
            else -> Log.w("VerticalVideoVM", "CtaClicked ignored — both contentUrl and url are blank")
        }
    }

    /**
     * Each new id gets the next free index in arrival order, while blank and already known ids are
     * skipped. Example: with {a:0, b:1}, the page [b, c, "", d] adds c:2 and d:3.
     */
    private fun handlePlaylistPageMapped(event: VerticalVideoEvent.PlaylistPageMapped) {
        // `updateAndGet` may rerun the lambda when there is contention, so it builds from the
        // given map and changes nothing outside.
        val expanded = videoIdToIndex.updateAndGet { existing ->
            var next = existing
            event.orderedVideoIds.forEach { id ->
                if (id.isNotBlank() && id !in next) {
                    next = next + (id to next.size)
                }
            }
            next
        }
        // The playlist size counts the unique ids mapped so far, not the length of the last page.
        updateState { copy(playlistSize = expanded.size) }
        // Metadata maps are merged, and values from a later page replace earlier ones for the same
        // id.
        if (event.titlesById.isNotEmpty()) {
            videoIdToTitle.updateAndGet { it + event.titlesById }
        }
        if (event.providersById.isNotEmpty()) {
            videoIdToProvider.updateAndGet { it + event.providersById }
        }
        if (event.feedsById.isNotEmpty()) {
            videoIdToFeed.updateAndGet { it + event.feedsById }
        }
    }

    private fun handleActiveVideoChanged(event: VerticalVideoEvent.ActiveVideoChanged) {
        // An active video switch starts a new visit at once, without the tick promotion check. The
        // same id keeps its visit and its dedupe flags.
        if (event.videoId.isNotBlank() && isEditorialVideoId(event.videoId)) {
            val visit = currentVisit.get()
            if (visit?.videoId != event.videoId) {
                beginVisit(event.videoId)
            }
        }
        // The snapshot is taken before the index update. Source and playlist id are not changed by
        // it.
        val snapshot = state.value
        // An id not yet mapped gives -1, which keeps the current index and skips both the store
        // write and the carousel update.
        val resolvedIndex = videoIdToIndex.get()[event.videoId] ?: -1

        updateState {
            copy(
                currentVideoIndex = resolvedIndex.takeIf { it >= 0 } ?: currentVideoIndex,
            )
        }

        // Keep the persisted last-index up to date as the user scrolls.
        if (resolvedIndex >= 0 && snapshot.source == LandingSource.BottomBar && snapshot.playlistId.isNotBlank()) {
            // Only the index is stored here; the position within the video is saved on
            // SectionLeft.
            viewModelScope.launch {
                positionStore.setLastIndex(snapshot.playlistId, resolvedIndex)
            }
        }
        // Update the originating home-carousel slot to the newly active video.
        val carouselSource = snapshot.source as? LandingSource.HomeCarousel
        // Only a home-carousel entry updates a carousel slot, using the instance key carried by
        // the source.
        if (resolvedIndex >= 0 && carouselSource != null) {
            carouselPositionHolder.update(carouselSource.instanceKey, resolvedIndex)
        }
    }

    /**
     * Stores where the user was when leaving, so the next entry can resume there.
     */
    private fun handleSectionLeft() {
        val snapshot = state.value
        // A blank playlist id means Initialize has not set one, so there is nothing to store.
        if (snapshot.playlistId.isBlank()) return
        val isBottomBarTab = snapshot.source == LandingSource.BottomBar
        // `getAndSet` both reads and clears the back flag, so it affects only one SectionLeft.
        val backExit = leavingSection.getAndSet(false)
        if (backExit) {
            // Leaving with Back resets the local start to the index the section was opened with,
            // at time zero.
            updateState { copy(startIndex = navStartIndex, startTimeMs = 0L) }
            return
        }
        val persistedIndex = snapshot.currentVideoIndex
        // Reverse lookup from index to video id by scanning the map; indices are unique because
        // each one is assigned from the map size.
        val persistedVideoId = videoIdToIndex.get().entries.firstOrNull { it.value == persistedIndex }?.key
        // Falls back to the global last position when the index maps to no id or that id has no
        // stored position.
        val persistedMs = persistedVideoId?.let { positionsByVideoId.get()[it] } ?: lastPositionMs.get()

        // Update local resume state so a same-session re-entry picks up
        // where the user left off, regardless of source.
        updateState { copy(startIndex = persistedIndex, startTimeMs = persistedMs) }

        // Cross-session persistence only for the bottom-bar tab; carousel
        // sessions do not overwrite the bottom-bar resume point.
        if (!isBottomBarTab) return

        // The write runs in the app scope so it can finish after this ViewModel's scope is
        // cancelled.
        appScope.launch {
            positionStore.setLastPosition(snapshot.playlistId, persistedIndex, persistedMs)
        }
    }
}

/**
 * Example: 25 gives "25-50", 50 gives "50-75", and 75 or any other value gives "75-100".
 */
private fun milestoneSegment(percent: Int): String =
    when (percent) {
        MILESTONE_PERCENT_25 -> SEGMENT_25_50
        MILESTONE_PERCENT_50 -> SEGMENT_50_75
        else -> SEGMENT_75_100
    }

/**
 * Returns the milestones reached and not yet tracked, in the order of `MILESTONE_PERCENTS`.
 */
private fun crossedMilestones(positionMs: Long, durationMs: Long, alreadyTracked: Set<Int>): List<Int> {
    // An unknown or zero duration produces no milestones and avoids dividing by zero.
    if (durationMs <= 0L) return emptyList()
    // Integer percentage, truncated. Example: 44_900 ms of 60_000 ms gives 74, so 75 is not
    // crossed yet.
    val progress = (positionMs * PERCENT_FACTOR) / durationMs
    return MILESTONE_PERCENTS.filter { it !in alreadyTracked && progress >= it }
}

/**
 * Whole seconds, or null when under one second.
 */
private fun AtomicLong.toSecondsOrNull(): Long? = (get() / MILLIS_PER_SECOND).takeIf { it > 0L }

/**
 * Build a [VideoTrackingData] for the vertical video player.
 * Blank title, provider, feed and ad unit values are sent as `null`; the adv flag is set
 * whenever an ad unit is given.
 */
@Suppress("LongParameterList") // necessario per il contratto completo VideoTrackingData
private fun verticalVideoTrackingData(
    videoId: String,
    adUnit: String? = null,
    title: String? = null,
    provider: String? = null,
    feed: String? = null,
    durationSeconds: Long? = null,
    segment: String? = null,
    timespentSeconds: Long? = null
) = VideoTrackingData(
    videoId = videoId,
    title = title?.takeIf { it.isNotBlank() },
    durationSeconds = durationSeconds,
    player = PLAYER_VERTICAL,
    autoplay = false,
    prerollEnabled = adUnit != null,
    segment = segment,
    timespentSeconds = timespentSeconds,
    provider = provider?.takeIf { it.isNotBlank() },
    adUnit = adUnit?.takeIf { it.isNotBlank() },
    feed = feed?.takeIf { it.isNotBlank() },
    pageName = PAGE_NAME_VIDEO,
    section = feed?.takeIf { it.isNotBlank() }
)

/**
 * Returns this value if non-blank; otherwise logs a warning and returns [sample].
 */
private fun String?.resolveOrSample(
    fieldName: String,
    sample: String,
    fallbackNote: String = ""
): String {
    // Null and blank values both count as missing.
    val resolved = this?.takeIf { it.isNotBlank() }
    if (resolved == null) {
        Log.w(TAG, "$fieldName missing/blank — fallback SAMPLE$fallbackNote")
    }
    return resolved ?: sample
}

/**
 * Pure helper: resolves the adv values through [VerticalVideoAdvConfig] and builds the
 * adv config map from them.
 */
private fun resolveAdvConfig(
    advConfig: VerticalVideoAdv?,
    ppid: String,
    rcsAdobeEcid: String,
    limitedAds: String
): ResolvedAdvConfig {
    // Each ad value resolves independently from the same block, which may be null.
    val resolvedCadence = VerticalVideoAdvConfig.resolveCadence(advConfig)
    val resolvedMaxVerticalScroll = VerticalVideoAdvConfig.resolveMaxVerticalScroll(advConfig)
    val resolvedAdUnit = VerticalVideoAdvConfig.resolveAdUnit(advConfig)
    val resolvedKeyvalues = VerticalVideoAdvConfig.resolveKeyvaluesBase(advConfig)
    val resolvedKeyvalues2 = VerticalVideoAdvConfig.resolveKeyvalues2(advConfig)

    val resolvedPlcmt = VerticalVideoAdvConfig.resolvePlcmt(advConfig)
    val resolvedCmsid = VerticalVideoAdvConfig.resolveCmsid(advConfig)

    // The baseline map is built with a vertical scroll of 0.
    val advConfigMap = VerticalVideoAdvConfig.buildAdvConfig(
        adUnit = resolvedAdUnit,
        keyvaluesBase = resolvedKeyvalues,
        verticalScroll = 0,
        maxVerticalScroll = resolvedMaxVerticalScroll,
        keyvalues2 = resolvedKeyvalues2,
        plcmt = resolvedPlcmt,
        cmsid = resolvedCmsid,
        ppid = ppid,
        rcsAdobeEcid = rcsAdobeEcid,
        limitedAds = limitedAds
    )
    // The resolved values are returned next to the map so the state can hold them separately.
    return ResolvedAdvConfig(
        baselineConfig = advConfigMap,
        adUnit = resolvedAdUnit,
        keyvaluesBase = resolvedKeyvalues,
        cadence = resolvedCadence,
        maxVerticalScroll = resolvedMaxVerticalScroll,
        keyvalues2 = resolvedKeyvalues2,
        plcmt = resolvedPlcmt,
        cmsid = resolvedCmsid,
        ppid = ppid,
        rcsAdobeEcid = rcsAdobeEcid,
        limitedAds = limitedAds
    )
}

// ─── Constants ───

private const val TAG = "VerticalVideoVM"
/**
 * Divisor for millisecond to second conversion; integer division truncates.
 */
private const val MILLIS_PER_SECOND = 1_000L

private const val AUTOPLAY_DEFAULT: Boolean = true

/** Player type value for the vertical player. */
private const val PLAYER_VERTICAL: String = "verticale"

/** Section value for video. */
private const val SECTION_VIDEO: String = "video"

/** Page name for video tracking (COR/video). */
private const val PAGE_NAME_VIDEO: String = "COR/video"

private const val PROMOTION_MIN_ADVANCING_TICKS: Int = 1

/**
 * Multiplied before dividing by the duration, so the percentage keeps integer precision.
 */
private const val PERCENT_FACTOR = 100L

/** Milestone percentuali tracciate: 25 / 50 / 75. */
private val MILESTONE_PERCENTS: List<Int> = listOf(
    MILESTONE_PERCENT_25,
    MILESTONE_PERCENT_50,
    MILESTONE_PERCENT_75
)

/**
 * Thresholds are compared with the truncated percentage, so a milestone fires once progress is at
 * or above the value.
 */
private const val MILESTONE_PERCENT_25 = 25
private const val MILESTONE_PERCENT_50 = 50
private const val MILESTONE_PERCENT_75 = 75

/** Segmenti di avanzamento associati alle milestone. */
private const val SEGMENT_25_50 = "25-50"
/**
 * Ranges sent as the segment field, chosen by `milestoneSegment`.
 */
private const val SEGMENT_50_75 = "50-75"
/**
 * Completion events always send this last segment.
 */
private const val SEGMENT_75_100 = "75-100"
