package it.rcs.corriere.feature.articledetail

import android.util.Log
import androidx.lifecycle.viewModelScope
import it.rcs.corriere.core.common.BaseCorriereViewModel
import it.rcs.corriere.core.data.auth.holder.AuthStateHolder
import it.rcs.corriere.core.domain.adv.presence.StickyAdBottomPresenceStateHolder
import it.rcs.corriere.core.domain.article.model.ArticleLeaf
import it.rcs.corriere.core.domain.article.model.AudioArticle
import it.rcs.corriere.core.domain.audio.queue.ArticlePodcastPlayOutcome
import it.rcs.corriere.core.domain.auth.model.AuthState
import it.rcs.corriere.core.domain.readingprogress.usecase.ReadingProgressCalculator
import it.rcs.corriere.core.domain.tracking.article.ArticleActionTracking
import it.rcs.corriere.core.domain.tracking.model.TrackingEvent
import it.rcs.corriere.core.domain.tracking.url.WebUrlSanitizer
import it.rcs.corriere.core.domain.tracking.usecase.TrackEventUseCase
import it.rcs.corriere.feature.articledetail.stickypodcast.androidStickyPodcastLogger
import it.rcs.corriere.feature.articledetail.stickypodcast.stickyPodcastCandidate
import it.rcs.corriere.feature.articledetail.stickypodcast.toMiniPlayerData
import it.rcs.corriere.feature.articledetail.stickypodcast.toStickyPodcastProjection
import it.rcs.corriere.feature.articledetail.util.isReadingProgressTrackable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class ArticleDetailViewModel(
    private val authStateHolder: AuthStateHolder,
    private val trackEvent: TrackEventUseCase,
    private val stickyAdBottomPresenceStateHolder: StickyAdBottomPresenceStateHolder,
) : BaseCorriereViewModel<ArticleDetailState, ArticleDetailEvent, ArticleDetailEffect>() {
    private var lastVisitId: String? = null
    private var readingProgressCompleted: Boolean = false
    private var readingTextBlocksReached: Int = 0
    private var stickyPodcastDismissedSeed: Boolean = false
    private val pageIsCurrentForReading = MutableStateFlow(false)
    /**
     * Starting at -1 lets block 0 pass the strict greater-than check in the gate.
     */
    private var maxBodyBlockIndexReached: Int = -1

    private fun handleShareClicked() {
        // A share tap while the wall covers the article is ignored, tracking included.
        if (state.value.wallVisible) {
            Log.d("ArticleDetailVM", "ShareClicked ignored — wall is visible")
            return
        }
        val leaf =
            state.value.articleLeaf
                ?: run {
                    Log.d("ArticleDetailVM", "ShareClicked ignored — leaf not yet fetched")
                    return
                }
        val url =
            leaf.shareUrl?.takeUnless { it.isBlank() }
                ?: run {
                    Log.d("ArticleDetailVM", "ShareClicked ignored — shareUrl is blank")
                    return
                }
        val title = leaf.title.orEmpty()

        // Track the share click, then open the share sheet.
        trackEvent(
            TrackingEvent.TrackingAction.Custom(
                name = ArticleActionTracking.condividiAction(),
                parameters =
                    buildMap {
                        put("action.name", "condividi")
                        // A blank title is left out of tracking, but the share effect still
                        // receives it, possibly as an empty string.
                        if (title.isNotBlank()) put("cor.title", title)
                        // Only a non-null, non-blank sanitized URL is tracked. The share intent
                        // below still receives the raw url.
                        WebUrlSanitizer.clean(url)?.takeUnless { it.isBlank() }?.let { put("cor.web_url", it) }
                    },
            ),
        )

        viewModelScope.launch {
            sendEffect(ArticleDetailEffect.OpenShareIntent(url = url, title = title))
        }
    }

    /** Handles the outcome of a podcast tap reported by the player.
     *
     *  - [ArticleAudioPlayOrigin.DATE_ROW] / [ArticleAudioPlayOrigin.PODCAST_BLOCK]
     *    that actually started (STARTED/NOT_PLAYABLE) → "ascolta" listen click.
     *  - [ArticleAudioPlayOrigin.STICKY_PODCAST] (STARTED/NOT_PLAYABLE): no listen click.
     *  - [ArticlePodcastPlayOutcome.TOGGLED] / [ArticlePodcastPlayOutcome.IGNORED]:
     *    nothing is tracked. */
    private fun handlePodcastPlayHandled(
        origin: ArticleAudioPlayOrigin,
        outcome: ArticlePodcastPlayOutcome,
    ) {
        when (outcome) {
            ArticlePodcastPlayOutcome.STARTED,
            ArticlePodcastPlayOutcome.NOT_PLAYABLE,
            -> when (origin) {
                ArticleAudioPlayOrigin.DATE_ROW,
                ArticleAudioPlayOrigin.PODCAST_BLOCK,
                -> trackArticleListenClick()

                ArticleAudioPlayOrigin.STICKY_PODCAST -> {
                    Log.d("ArticleDetailVM", "Sticky podcast play handled — no listen click")
                }
            }
            ArticlePodcastPlayOutcome.TOGGLED,
            ArticlePodcastPlayOutcome.IGNORED,
            -> {
                Log.d("ArticleDetailVM", "Podcast tap $outcome from $origin — no listen click")
            }
        }
    }

    /** Shared tail of the podcast entry points. Builds the AudioArticle the player
     *  consumes and emits [ArticleDetailEffect.PlayAudio] with the caller's
     *  [origin]. The click analytics are owned by [handlePodcastPlayHandled]. */
    private fun startArticlePodcastPlayback(
        audio: AudioArticle,
        origin: ArticleAudioPlayOrigin,
    ) {
        // Fill in the date and web URL from the loaded leaf (share URL, else content URL).
        val leaf = state.value.articleLeaf
        // With no leaf loaded, date and webUrl both become null, replacing any values already in
        // audio.
        val anonymous =
            audio.copy(
                date = leaf?.datePublishedRaw,
                webUrl = leaf?.shareUrl ?: leaf?.contentUrl,
            )
        viewModelScope.launch {
            sendEffect(ArticleDetailEffect.PlayAudio(audio = anonymous, origin = origin))
        }
    }

    // ─── Sticky podcast bar ──────────────────────────────────────────────────────

    /** Watches the sticky podcast projection, the sticky ad bottom presence and whether
     *  the page is current, and publishes the sticky bar state. */
    private fun observeStickyPodcast() {
        viewModelScope.launch {
            combine(
                state.map { it.toStickyPodcastProjection() }.distinctUntilChanged(),
                stickyAdBottomPresenceStateHolder.isPresent,
                pageIsCurrentForReading,
            ) { projection, isAdPresent, isCurrent ->
                Triple(projection, isAdPresent, isCurrent)
            }.distinctUntilChanged()
                .collect { (projection, isAdPresent, isCurrent) ->
                    handleStickyPodcastVisibility(projection, isAdPresent, isCurrent)
                }
        }
    }

    private fun handleStickyPodcastPlayClicked() {
        // Once the bar is dismissed, later taps neither log nor start playback again.
        if (state.value.isStickyPodcastDismissed) return
        val candidate = currentStickyPodcastCandidate()
        if (candidate == null) {
            Log.w("ArticleDetailVM", "StickyPodcastPlayClicked ignored — no sticky podcast candidate")
            return
        }
        // The candidate is captured before dismissal. The bar is marked dismissed before PlayAudio
        // is emitted.
        dismissStickyPodcast(outcome = "play_tapped", candidate = candidate)
        startArticlePodcastPlayback(audio = candidate, origin = ArticleAudioPlayOrigin.STICKY_PODCAST)
    }

    /** X on the sticky bar: dismisses it and logs the close. */
    private fun handleStickyPodcastCloseClicked() {
        // Once the bar is dismissed, a second close does not log again.
        if (state.value.isStickyPodcastDismissed) return
        dismissStickyPodcast(
            outcome = "close_tapped",
            candidate = currentStickyPodcastCandidate(),
        )
    }

    /** The episode the sticky bar is rendering, derived from the loaded leaf of the projection. */
    private fun currentStickyPodcastCandidate(): AudioArticle? {
        val loaded = state.value.toStickyPodcastProjection().loadedLeaf
        return loaded?.let(::stickyPodcastCandidate)
    }

    private fun dismissStickyPodcast(
        outcome: String,
        candidate: AudioArticle?,
    ) {
        androidStickyPodcastLogger.log(
            "$outcome episodeId=${candidate?.toMiniPlayerData()?.id.orEmpty()}",
        )
        updateState { it.copy(isStickyPodcastDismissed = true) }
    }

    /** Applies the dismissal seed of a visit. Same-visit navigation keeps the current
     *  dismissal; a new visit resets it so the bar can reappear. */
    private fun applyStickyPodcastVisit(
        visitId: String?,
        dismissedInVisit: Boolean,
    ) {
        stickyPodcastDismissedSeed = dismissedInVisit
        // A null visitId never changes lastVisitId and never counts as a new visit. So navigation
        // that reports no id keeps the current dismissal unless dismissedInVisit is true.
        val visitChanged = visitId != null && visitId != lastVisitId
        if (visitId != null) lastVisitId = visitId
        val current = state.value.isStickyPodcastDismissed
        // The seed wins first, then a visit change, then the current value. For example, with
        // lastVisitId "a", a call with ("b", false) clears the dismissal, ("b", false) again keeps
        // it, and (null, true) sets it.
        val target = if (dismissedInVisit) true else if (visitChanged) false else current
        if (target != current) updateState { it.copy(isStickyPodcastDismissed = target) }
    }

    // ─── Audio (listen tap) ──────────────────────────────────────────────────────

    private fun trackArticleListenClick() {
        val leaf = state.value.articleLeaf
        trackEvent(
            TrackingEvent.TrackingAction.Custom(
                name = ArticleActionTracking.ascoltaAction(),
                parameters =
                    buildMap {
                        put("action.name", "ascolta")
                        leaf?.title?.takeUnless { it.isBlank() }?.let { put("cor.title", it) }
                        // The listen click reads shareUrl only, with no contentUrl fallback.
                        // Without a leaf it tracks just the action name.
                        WebUrlSanitizer.clean(leaf?.shareUrl)?.takeUnless { it.isBlank() }?.let { put("cor.web_url", it) }
                    },
            ),
        )
    }

    // ─── Subscribe ───────────────────────────────────────────────────────────────

    private fun handleSubscribeClicked() {
        // With no leaf or no price type, navigation proceeds with an empty tag.
        val tag = state.value.articleLeaf?.priceType?.pianoTag.orEmpty()
        viewModelScope.launch {
            sendEffect(ArticleDetailEffect.NavigateToVetrina(tag))
        }
    }

    // ─── Logo visibility ─────────────────────────────────────────────────────────

    private fun handleBodyScrolled(visible: Boolean) {
        // The state is updated only on a change, so repeated scroll callbacks with the same
        // visibility emit nothing.
        if (state.value.isLogoVisible != visible) {
            updateState { it.copy(isLogoVisible = visible) }
        }
    }

    // ─── Reading progress ────────────────────────────────────────────────────────

    /**
     * Body list reached [blockIndex]. Recomputes the visited text blocks and, when
     * strictly more are visited, either schedules a partial progress upsert or, with
     * all text blocks visited, completes the reading progress. See
     * [ReadingProgressCalculator].
     */
    private fun handleBodyBlockReached(blockIndex: Int) {
        val leaf = state.value.articleLeaf ?: return
        if (!isReadingProgressGateOpen(leaf, blockIndex)) return
        val textBlocks = ReadingProgressCalculator.textBlockIndices(leaf.blocks)
        if (textBlocks.isEmpty()) return
        // High-water mark of the furthest body block reached, recorded only once the
        // gate passes (not completed, trackable, no wall, page current, authenticated).
        maxBodyBlockIndexReached = blockIndex
        val reached = ReadingProgressCalculator.textBlocksReached(textBlocks, blockIndex)
        // Progress only moves forward. A newer, higher block that adds no text block raises the
        // mark but neither schedules nor completes anything.
        if (reached <= readingTextBlocksReached) return
        readingTextBlocksReached = reached

        // Completion replaces the partial upsert for the final step, so a fully read article never
        // gets a last partial write.
        if (ReadingProgressCalculator.isCompleted(reached, textBlocks.size)) {
            completeReadingProgress(leaf)
            return
        }

        scheduleReadingProgressUpsert(leaf, reached, textBlocks.size)
    }

    /** Progress counts only for a new furthest block of a trackable, unwalled article
     *  on the current page, for an authenticated user, until completed. */
    private fun isReadingProgressGateOpen(
        leaf: ArticleLeaf,
        blockIndex: Int,
    ): Boolean =
        !readingProgressCompleted &&
            blockIndex > maxBodyBlockIndexReached &&
            leaf.isReadingProgressTrackable() &&
            !state.value.wallVisible &&
            pageIsCurrentForReading.value &&
            authStateHolder.authState.value is AuthState.Authenticated
}
