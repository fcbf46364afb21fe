package it.rcs.corriere.feature.articledetail

import android.util.Log
import androidx.lifecycle.viewModelScope
import it.rcs.corriere.core.common.BaseCorriereViewModel
import it.rcs.corriere.core.data.auth.holder.AuthStateHolder
import it.rcs.corriere.core.data.subscription.holder.LastSubscriptionsHolder
import it.rcs.corriere.core.domain.article.model.ArticleAccessDecision
import it.rcs.corriere.core.domain.auth.model.AuthState
import it.rcs.corriere.core.domain.notifications.FirmaMatcher
import it.rcs.corriere.core.domain.notifications.model.NotificationTopicsList
import it.rcs.corriere.core.domain.notifications.model.TopicItem
import it.rcs.corriere.core.domain.notifications.usecase.SetSignatureFollowUseCase
import it.rcs.corriere.core.domain.overlay.BlockingPaywallStateHolder
import it.rcs.corriere.core.domain.tracking.model.PageViewKind
import it.rcs.corriere.core.domain.tracking.model.TrackingEvent
import it.rcs.corriere.core.domain.tracking.url.WebUrlSanitizer
import it.rcs.corriere.core.domain.tracking.usecase.TrackEventUseCase
import it.rcs.corriere.core.domain.tracking.usecase.trackSegui
import it.rcs.corriere.core.piano.leafprompt.LeafPianoPromptOutcome
import it.rcs.corriere.core.piano.tracking.PianoSurfaceTracking
import it.rcs.corriere.feature.articledetail.blocks.FollowAuthorUiState
import it.rcs.corriere.feature.articledetail.blocks.asResolvedSignatureOrNull
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch

class ArticleDetailViewModel(
    private val lastSubscriptionsHolder: LastSubscriptionsHolder,
    private val authStateHolder: AuthStateHolder,
    private val setSignatureFollowUseCase: SetSignatureFollowUseCase,
    private val trackEvent: TrackEventUseCase,
    private val blockingPaywallStateHolder: BlockingPaywallStateHolder,
) : BaseCorriereViewModel<ArticleDetailState, ArticleDetailEvent, ArticleDetailEffect>(
    defaultState = ArticleDetailState(),
) {
    /** In-flight follow toggle; cancelled and replaced on every new tap. */
    private var followJob: Job? = null

    /**
     * Snapshot of every followed signature `externalId`. Source for the "already following" leg
     * of [resolveFollowAuthorState].
     */
    private var followedSignatures: Set<String> = emptySet()

    /**
     * Topics catalogue snapshot used to resolve the article signature into a [TopicItem].
     * While `null` the pill stays `Hidden`.
     */
    private var topicsCatalogue: NotificationTopicsList? = null

    /**
     * Optimistic intent memo `(externalId, intended)`. Overrides `followedSignatures` in
     * [resolveFollowAuthorState] for the matching `externalId`.
     */
    private var pendingOptimisticFollow: Pair<String, Boolean>? = null

    /**
     * One-shot signature `externalId` captured when an anonymous user taps the signature pill;
     * replayed by [replayPendingFollowIfAny] once `AuthState.Authenticated` lands, then cleared.
     */
    private var pendingFollowIntentExternalId: String? = null

    /**
     * True while this article's page is the current reading page; gates the blocking paywall
     * visibility published in [publishBlockingPaywallVisibility].
     */
    private val pageIsCurrentForReading = MutableStateFlow(true)

    private var leafManinaType: String? = null

    /** Whether the leaf prompt page-view has already been tracked. */
    private var leafPromptPageViewTracked = false

    /**
     * Emits the `wall`/`manina` OVERLAY page-view once when the leaf prompt is shown.
     * Nothing is emitted for `FullAccess` or `Pending`.
     */
    private fun emitLeafPromptPageView(outcome: LeafPianoPromptOutcome) {
        when (outcome) {
            LeafPianoPromptOutcome.FullAccess,
            LeafPianoPromptOutcome.Pending,
                -> Unit
            LeafPianoPromptOutcome.Wall,
            LeafPianoPromptOutcome.Manina,
                -> {
                // The flag is set only after a successful track. With articleLeaf still null
                // nothing is sent, so a later call can still emit the page-view.
                if (leafPromptPageViewTracked) Unit else state.value.articleLeaf?.let { articleLeaf ->
                    val (name, type) = if (outcome == LeafPianoPromptOutcome.Wall) {
                        PianoSurfaceTracking.pageName("wall") to PageViewKind.OVERLAY
                    } else {
                        PianoSurfaceTracking.maninaPageName(leafManinaType) to PageViewKind.OVERLAY
                    }
                    trackEvent(
                        TrackingEvent.TrackingPage(
                            name = name,
                            type = type,
                            props = if (outcome == LeafPianoPromptOutcome.Wall) {
                                buildMap<String, String> {
                                    put("cor.pagetype", "wall")
                                    put("cor.subsection", "wall")
                                    // shareUrl is preferred over contentUrl. cor.web_url is added
                                    // only when the cleaned URL is non-blank, otherwise the key is
                                    // omitted.
                                    WebUrlSanitizer
                                        .clean(articleLeaf.shareUrl ?: articleLeaf.contentUrl)
                                        ?.takeIf { clean -> clean.isNotBlank() }
                                        ?.let { clean -> put("cor.web_url", clean) }
                                }
                            } else {
                                mapOf(
                                    "cor.subsection" to "manina",
                                    "cor.tipo_manina" to leafManinaType,
                                )
                            },
                        ),
                    )
                    leafPromptPageViewTracked = true
                }
            }
        }
    }

    private fun handleDismissLeafManina() {
        // Dismiss applies only while the Manina prompt is shown. A repeat dismiss leaves the state
        // untouched.
        if (state.value.leafPromptOutcome != LeafPianoPromptOutcome.Manina || state.value.leafManinaDismissed) {
            return
        }
        updateState { s -> s.copy(leafManinaDismissed = true) }
    }

    /** Single place that derives `wallVisible` from the leaf access decision. */
    private fun deriveWallVisible(
        accessDecision: ArticleAccessDecision,
        leafPromptOutcome: LeafPianoPromptOutcome,
    ): Boolean {
        // Wall is visible only for CheckPianoWithTag with Pending or Wall. Pending shows the wall
        // before the prompt outcome arrives. FullAccess and Manina hide it.
        if (accessDecision !is ArticleAccessDecision.CheckPianoWithTag) return false
        if (leafPromptOutcome != LeafPianoPromptOutcome.Pending &&
            leafPromptOutcome != LeafPianoPromptOutcome.Wall
        ) {
            return false
        }
        return true
    }

    private fun publishBlockingPaywallVisibility() {
        // Without a non-blank contentUrl nothing is published, because the holder is keyed by URL.
        val contentUrl = state.value.contentUrl.takeIf { it.isNotBlank() } ?: return
        blockingPaywallStateHolder.setPaywallVisible(
            contentUrl = contentUrl,
            visible = state.value.wallVisible && pageIsCurrentForReading.value,
        )
    }

    // region Subscriber gate

    /**
     * Collects [LastSubscriptionsHolder.state]'s `isSubscriber` into [ArticleDetailState.isSubscriber].
     */
    private fun observeSubscriberStatus() {
        viewModelScope.launch {
            // Collection runs for the whole viewModelScope lifetime. Each holder emission
            // overwrites isSubscriber.
            lastSubscriptionsHolder.state.collect { state ->
                updateState { it.copy(isSubscriber = state.isSubscriber) }
            }
        }
    }

    // endregion

    // region "Segui autore" CTA

    /**
     * Re-resolves the pill from current `(followedSignatures, articleLeaf, topicsCatalogue)`;
     * the result is pushed into [ArticleDetailState.followAuthor] only on value change.
     */
    private fun recomputeFollowAuthor() {
        // Skip mid-flight: an optimistic `InProgress` is showing while a toggle is running.
        if (state.value.followAuthor is FollowAuthorUiState.InProgress) return
        val next = resolveFollowAuthorState()
        // The state is written only when the value differs, which avoids redundant state updates.
        if (state.value.followAuthor != next) {
            updateState { it.copy(followAuthor = next) }
        }
    }

    /**
     * Builds the pill from the resolved signature: blank image and description become `null`,
     * `isFollowing` comes from `followedSignatures` with the optimistic `pendingOptimisticFollow`
     * memo applied for the matching `externalId`.
     */
    private fun resolveFollowAuthorState(): FollowAuthorUiState {
        val resolved = resolveSignature() ?: return FollowAuthorUiState.Hidden
        // A memo for another externalId is ignored. Membership in followedSignatures decides
        // instead.
        val memo = pendingOptimisticFollow?.takeIf { it.first == resolved.externalId }?.second
        // `?:` falls back only on null, so a `false` memo still wins. With memo ("a", false) and
        // followedSignatures = {"a"}, "a" resolves as not following.
        val isFollowing = memo ?: (resolved.externalId in followedSignatures)
        return followStateFor(
            externalId = resolved.externalId,
            name = resolved.name,
            imageUrl = resolved.externalImage?.takeIf { it.isNotBlank() },
            description = resolved.description?.takeIf { it.isNotBlank() },
            following = isFollowing,
        )
    }

    /**
     * Resolves the article signature into a catalogue [TopicItem]. Returns null when
     * `articleLeaf` or `topicsCatalogue` aren't loaded.
     */
    private fun resolveSignature(): TopicItem? {
        // When leaf or catalogue is missing, the result is null and the pill stays Hidden.
        val leaf = state.value.articleLeaf ?: return null
        val catalogue = topicsCatalogue ?: return null
        return FirmaMatcher.resolve(leaf.authorExternalId, leaf.signature, catalogue)
    }

    /**
     * Click handler for the "Segui autore" CTA.
     *
     * Anonymous users get [ArticleDetailEffect.NavigateToLogin] and the external ID is stored in
     * [pendingFollowIntentExternalId] for replay after login (see [observePendingFollowReplay]).
     * Otherwise any in-flight [followJob] is cancelled, the pill switches to `InProgress` and
     * the toggle is written; its outcome is handed to `applyFollowOutcome`.
     */
    private fun handleFollowAuthorClicked() {
        // When no resolved signature is shown, the tap is ignored, including the login gate.
        val current = asResolvedSignatureOrNull(state.value.followAuthor) ?: return

        // Auth-gate: anonymous → emit NavigateToLogin + memo the pending follow; replayed by [observePendingFollowReplay].
        if (authStateHolder.authState.value !is AuthState.Authenticated) {
            // Only the most recent anonymous tap is remembered; an earlier one is overwritten.
            pendingFollowIntentExternalId = current.externalId
            // sendEffect is called from a coroutine, so the effect is sent from viewModelScope.
            viewModelScope.launch {
                sendEffect(ArticleDetailEffect.NavigateToLogin)
            }
            return
        }

        // Capture intent decision before the optimistic update rewrites the pill.
        val isFollowing = current is FollowAuthorUiState.Following
        val willFollow = !isFollowing

        // Only the follow direction is tracked; unfollow emits nothing.
        if (!isFollowing) {
            trackSegui(trackEvent, "firma", current.name)
        }

        // Cancel any in-flight job.
        followJob?.cancel()

        // Optimistic InProgress while the write is in flight.
        updateState {
            // While the pill is InProgress, recomputeFollowAuthor returns early. Catalogue or
            // followed-set updates cannot overwrite it until a non-InProgress state is set.
            it.copy(followAuthor = FollowAuthorUiState.InProgress)
        }

        followJob = viewModelScope.launch {
            // `current` is the pill from before the InProgress update, so the outcome handler sees
            // the pre-tap state.
            val outcome = setSignatureFollowUseCase(current.externalId, willFollow)
            applyFollowOutcome(outcome, current, willFollow)
        }
    }

    /**
     * Replays the pending follow each time the user becomes authenticated, ignoring the auth
     * state current at subscription time.
     */
    private fun observePendingFollowReplay() {
        viewModelScope.launch {
            // drop(1) has to sit before filterIsInstance. Otherwise a user who is already
            // authenticated would trigger a replay on subscription. distinctUntilChanged only
            // collapses consecutive equal Authenticated values.
            authStateHolder.authState
                .drop(1)
                .filterIsInstance<AuthState.Authenticated>()
                .distinctUntilChanged()
                .collect {
                    replayPendingFollowIfAny()
                }
        }
    }

    /**
     * Replays the memoized [pendingFollowIntentExternalId] click exactly once, then clears the
     * memo. No-op when no pending follow exists, when the resolved signature no longer matches,
     * or when it targets a signature the user already follows (would toggle it back to
     * unfollowed).
     */
    private fun replayPendingFollowIfAny() {
        val pendingExternalId = pendingFollowIntentExternalId ?: return
        // The memo is cleared before anything else, so every path below consumes it exactly once.
        // If handleFollowAuthorClicked finds the user anonymous again, it stores a fresh memo.
        pendingFollowIntentExternalId = null

        val resolved = asResolvedSignatureOrNull(state.value.followAuthor)
        // A pending intent for a different or unresolved signature is dropped, not kept for later.
        if (resolved != null && resolved.externalId == pendingExternalId) {
            if (resolved is FollowAuthorUiState.Following) {
                Log.d("ArticleDetailVM", "Pending follow replay skipped — signature already followed")
                return
            }
            Log.d("ArticleDetailVM", "Replaying pending follow after login for externalId=$pendingExternalId")
            handleFollowAuthorClicked()
            return
        }
        Log.d("ArticleDetailVM", "Pending follow replay skipped — resolved signature no longer matches")
    }

    // endregion
}
