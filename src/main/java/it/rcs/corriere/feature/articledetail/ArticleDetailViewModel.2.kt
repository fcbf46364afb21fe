package it.rcs.corriere.feature.articledetail

import android.util.Log
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import it.rcs.corriere.core.common.BaseCorriereViewModel
import it.rcs.corriere.core.data.bookmarks.holder.BookmarkedArticleIdsStateHolder
import it.rcs.corriere.core.domain.article.model.ArticleLeaf
import it.rcs.corriere.core.domain.audio.player.PlaybackStateHolder
import it.rcs.corriere.core.domain.notifications.model.NotificationTopicsList
import it.rcs.corriere.core.domain.notifications.repository.NotificationPreferencesRepository
import it.rcs.corriere.core.domain.notifications.usecase.GetNotificationTopicsListUseCase
import it.rcs.corriere.core.domain.overlay.BlockingSystemOverlayStateHolder
import it.rcs.corriere.core.piano.leafprompt.LeafPianoPromptOutcome
import it.rcs.corriere.feature.articledetail.poll.ArticlePollController
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class ArticleDetailViewModel @Inject constructor(
    private val getNotificationTopicsListUseCase: GetNotificationTopicsListUseCase,
    private val notificationPreferencesRepository: NotificationPreferencesRepository,
    private val blockingSystemOverlayStateHolder: BlockingSystemOverlayStateHolder,
    private val playbackStateHolder: PlaybackStateHolder,
    private val bookmarkedArticleIdsStateHolder: BookmarkedArticleIdsStateHolder,
    private val pollController: ArticlePollController,
) : BaseCorriereViewModel<ArticleDetailState, ArticleDetailEvent, ArticleDetailEffect>(
    initialState = ArticleDetailState(),
) {

    private var articlePageViewTracked = false
    private var articleVisibleForLeaf = false
    internal var isAdSlotHost = false
    private var leafPromptPageViewTracked = false
    private var leftScreenSincePageView = false
    private var pendingOptimisticFollow: Pair<String, Boolean>? = null
    private var topicsCatalogue: NotificationTopicsList? = null
    internal var followedSignatures: Set<String> = emptySet()
    internal val pageIsCurrentForReading = MutableStateFlow(false)

    init {
        observeAudioPlayback()
        observeBlockingSystemOverlay()
        loadTopicsCatalogue()
        observeFollowedSignatures()
        observeBookmarkedArticleIds()
    }

    private fun observeAudioPlayback() {
        viewModelScope.launch {
            playbackStateHolder.snapshot.collect { snapshot ->
                val playing = snapshot.isPlaying
                updateState {
                    copy(stickyPodcast = stickyPodcast?.copy(isPlaying = playing))
                }
            }
        }
    }

    private fun observeBlockingSystemOverlay() {
        viewModelScope.launch {
            blockingSystemOverlayStateHolder.isBlockingOverlayVisible().collect { visible ->
                updateState { copy(isBlockingSystemOverlayVisible = visible) }
            }
        }
    }

    private fun loadTopicsCatalogue() {
        viewModelScope.launch {
            getNotificationTopicsListUseCase()
                .onSuccess { catalogue ->
                    topicsCatalogue = catalogue
                    recomputeFollowAuthor()
                }
                .onFailure { Log.w("ArticleDetailVM", "Failed to load notification topics catalogue", it) }
        }
    }

    private fun observeFollowedSignatures() {
        viewModelScope.launch {
            notificationPreferencesRepository.observeState().collect { prefs ->
                followedSignatures = prefs.followedSignatures
                // If the server value matches the optimistic toggle, drop the pending snapshot.
                clearOptimisticFollowIfReconciled()
                recomputeFollowAuthor()
            }
        }
    }

    internal fun clearOptimisticFollowIfReconciled() {
        pendingOptimisticFollow?.let { (signature, expected) ->
            if ((signature in followedSignatures) == expected) {
                pendingOptimisticFollow = null
            }
        }
    }

    private fun observeBookmarkedArticleIds() {
        viewModelScope.launch {
            bookmarkedArticleIdsStateHolder.ids.collect { ids ->
                bookmarkedIds = ids
                applyBookmarkStateToContents()
                // Recompute the top save action so it follows bookmark changes.
                pendingLeaf?.let { leaf ->
                    updateState { copy(saveAction = saveActionFor(currentHeader(), leaf)) }
                }
            }
        }
    }

    override fun onEvent(event: ArticleDetailEvent) {
        when (event) {
            is ArticleDetailEvent.Initialize -> {
                applyStickyPodcastVisit(event.visitId, event.isStickyPodcastDismissed)
                initialize(
                    event.contentUrl,
                    event.isStandalone,
                    event.isNestedArticle,
                    event.contextUrls,
                    event.webViewFallbackUrl,
                )
            }
            is ArticleDetailEvent.PageVisibilityChanged -> handlePageVisibilityChanged(event.isCurrentPage)
            is ArticleDetailEvent.AdSlotHostChanged -> handleAdSlotHostChanged(event.isHost)
            ArticleDetailEvent.BackClicked -> handleBackClicked()
            ArticleDetailEvent.RetryClicked -> handleRetry()
            is ArticleDetailEvent.LinkClicked -> handleLinkClicked(event.url)
            is ArticleDetailEvent.LeafPromptOutcomeResolved ->
                handleLeafPromptOutcomeResolved(event.outcome, event.maninaType)
            // Fail-open: sblocco con accesso completo.
            ArticleDetailEvent.WallFailOpened ->
                handleLeafPromptOutcomeResolved(LeafPianoPromptOutcome.FullAccess, "generica")
            ArticleDetailEvent.DismissLeafManina -> handleDismissLeafManina()
            ArticleDetailEvent.SaveClicked -> handleSaveClicked()
            is ArticleDetailEvent.ReadAlsoBookmarkClicked -> handleReadAlsoBookmarkClicked(event.uuid)
            ArticleDetailEvent.ShareClicked -> handleShareClicked()
            ArticleDetailEvent.TextSizeClicked -> handleTextSizeClicked()
            is ArticleDetailEvent.PodcastPlayClicked -> startArticlePodcastPlayback(event.audio, event.origin)
            is ArticleDetailEvent.PodcastPlayHandled -> handlePodcastPlayHandled(event.origin, event.outcome)
            ArticleDetailEvent.SubscribeClicked -> handleSubscribeClicked()
            is ArticleDetailEvent.BodyScrolled -> handleBodyScrolled(event.visible)
            is ArticleDetailEvent.RelatedArticleClicked -> handleLinkClicked(event.url)
            is ArticleDetailEvent.OpinionColumnLatestArticleClicked -> handleRecoArticleClicked(event.article)
            ArticleDetailEvent.OpinionColumnLatestSeeAll -> handleOpinionColumnLatestSeeAll()
            is ArticleDetailEvent.DataroomRelatedArticleClicked -> handleRecoArticleClicked(event.article)
            ArticleDetailEvent.DataroomRelatedSeeAll -> handleDataroomRelatedSeeAll()
            is ArticleDetailEvent.ContentRecoArticleClicked -> handleRecoArticleClicked(event.article)
            is ArticleDetailEvent.ContentRecoBookmarkClicked -> handleContentRecoBookmarkClicked(event.cardId)
            is ArticleDetailEvent.VideoCarouselBookmarkClicked -> handleVideoCarouselBookmarkClicked(event.itemId)
            ArticleDetailEvent.StickyVideoDetachToggled -> handleStickyVideoDetachToggled()
            ArticleDetailEvent.FollowAuthorClicked -> handleFollowAuthorClicked()
            is ArticleDetailEvent.BodyBlockReached -> handleBodyBlockReached(event.maxVisibleBlockIndex)
            ArticleDetailEvent.StickyPodcastPlayClicked -> handleStickyPodcastPlayClicked()
            ArticleDetailEvent.StickyPodcastCloseClicked -> handleStickyPodcastCloseClicked()
            is ArticleDetailEvent.PollEvent -> handlePollEvent(event)
        }
    }

    private fun handlePollEvent(event: ArticleDetailEvent.PollEvent) {
        when (event) {
            is ArticleDetailEvent.PollOptionClicked -> pollController.onOptionClicked(event.pollId, event.optionId)
            is ArticleDetailEvent.PollVoteClicked -> pollController.onVoteClicked(event.pollId)
            is ArticleDetailEvent.PollResultsClicked -> pollController.onResultsClicked(event.pollId)
            is ArticleDetailEvent.PollBackToVoteClicked -> pollController.onBackToVoteClicked(event.pollId)
        }
    }

    /** Avvia i collaboratori per-leaf. */
    private fun startLeafCollaborators(leaf: ArticleLeaf) {
        prefetchContentRecoBoxes(leaf)
        pollController.seed(leaf)
    }

    /**
     * Aggiorna la visibilità della pagina nel pager: quando diventa corrente pubblica il
     * contesto ad, rilascia l'interstitial differito e riemette le page view dopo un'uscita;
     * quando smette di esserlo salva l'avanzamento di lettura.
     */
    private fun handlePageVisibilityChanged(isCurrentPage: Boolean) {
        val wasCurrentPage = pageIsCurrentForReading.value
        pageIsCurrentForReading.value = isCurrentPage

        if (isCurrentPage) {
            publishAdContextIfCurrent()
            releaseDeferredInterstitialEntry()
        }

        publishBlockingPaywallVisibility()

        if (isCurrentPage) {
            val screenSleptSince = leftScreenSincePageView
            if (screenSleptSince) {
                leftScreenSincePageView = false
                // Riarma i flag per permettere la riemissione delle page view.
                articlePageViewTracked = false
                leafPromptPageViewTracked = false
            }
            articleVisibleForLeaf = true
            emitArticlePageViewIfEligible()
            // Se la page view dell'articolo è stata riemessa, riemette anche quella del Leaf Prompt.
            if (screenSleptSince && articlePageViewTracked) {
                emitLeafPromptPageView(state.value.leafPromptOutcome)
            }
        } else if (wasCurrentPage) {
            flushReadingProgressNow()
            // Segna l'uscita solo se la page view dell'articolo era già stata emessa.
            if (articlePageViewTracked) {
                leftScreenSincePageView = true
            }
        }
    }

    /** Apre la page view ADV solo al passaggio da non-host a host dello slot ad. */
    private fun handleAdSlotHostChanged(isHost: Boolean) {
        val wasHost = isAdSlotHost
        isAdSlotHost = isHost
        if (isHost && !wasHost) {
            openAdvPageView("visit")
        }
    }

}
