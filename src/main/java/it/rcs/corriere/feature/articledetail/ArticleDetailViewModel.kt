package it.rcs.corriere.feature.articledetail

import androidx.lifecycle.viewModelScope
import it.rcs.corriere.core.common.BaseCorriereViewModel
import it.rcs.corriere.core.data.article.QuestionAnswerSignatureParser
import it.rcs.corriere.core.data.article.usecase.EvaluateArticleAccessUseCase
import it.rcs.corriere.core.data.auth.holder.AuthStateHolder
import it.rcs.corriere.core.data.bookmarks.holder.BookmarkedArticleIdsStateHolder
import it.rcs.corriere.core.data.pagecontext.holder.PageContextStateHolder
import it.rcs.corriere.core.data.subscription.holder.LastSubscriptionsHolder
import it.rcs.corriere.core.domain.adv.context.AdvPageViewSession
import it.rcs.corriere.core.domain.adv.context.BannerAdContextStateHolder
import it.rcs.corriere.core.domain.adv.entry.InterstitialEntrySignal
import it.rcs.corriere.core.domain.adv.presence.StickyAdBottomPresenceStateHolder
import it.rcs.corriere.core.domain.article.usecase.ArticleLinkResolver
import it.rcs.corriere.core.domain.article.usecase.GetArticleDetailStructureUseCase
import it.rcs.corriere.core.domain.article.usecase.GetArticleLeafUseCase
import it.rcs.corriere.core.domain.audio.player.PlaybackStateHolder
import it.rcs.corriere.core.domain.contentreco.usecase.GetContentRecommendationsUseCase
import it.rcs.corriere.core.domain.contentreco.usecase.TrackContentRecoClickUseCase
import it.rcs.corriere.core.domain.featureflags.usecase.IsTextSizeSettingsEnabledUseCase
import it.rcs.corriere.core.domain.notifications.model.NotificationTopicsList
import it.rcs.corriere.core.domain.notifications.repository.NotificationPreferencesRepository
import it.rcs.corriere.core.domain.notifications.usecase.GetNotificationTopicsListUseCase
import it.rcs.corriere.core.domain.notifications.usecase.SetSignatureFollowUseCase
import it.rcs.corriere.core.domain.overlay.BlockingPaywallStateHolder
import it.rcs.corriere.core.domain.overlay.BlockingSystemOverlayStateHolder
import it.rcs.corriere.core.domain.readingprogress.model.ReadingProgressEntry
import it.rcs.corriere.core.domain.readingprogress.usecase.UpdateReadingProgressUseCase
import it.rcs.corriere.core.domain.tracking.common.SavedContentContextHolder
import it.rcs.corriere.core.domain.tracking.page.PageViewReturnSignal
import it.rcs.corriere.core.domain.tracking.usecase.TrackEventUseCase
import it.rcs.corriere.feature.articledetail.poll.ArticlePollController
import it.rcs.corriere.feature.articledetail.stickypodcast.StickyPodcastAppearanceGate
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The clock is a constructor parameter that defaults to System::currentTimeMillis, so a fixed time
 * source can be passed in. The screen starts from a default ArticleDetailState().
 */
class ArticleDetailViewModel(
    private val getArticleLeafUseCase: GetArticleLeafUseCase,
    private val evaluateArticleAccessUseCase: EvaluateArticleAccessUseCase,
    private val lastSubscriptionsHolder: LastSubscriptionsHolder,
    private val authStateHolder: AuthStateHolder,
    private val pageContextStateHolder: PageContextStateHolder,
    private val articleLinkResolver: ArticleLinkResolver,
    private val questionAnswerSignatureParser: QuestionAnswerSignatureParser,
    private val getContentRecommendationsUseCase: GetContentRecommendationsUseCase,
    private val trackContentRecoClickUseCase: TrackContentRecoClickUseCase,
    private val bookmarkedArticleIdsStateHolder: BookmarkedArticleIdsStateHolder,
    private val getArticleDetailStructureUseCase: GetArticleDetailStructureUseCase,
    private val isTextSizeSettingsEnabledUseCase: IsTextSizeSettingsEnabledUseCase,
    private val bannerAdContextStateHolder: BannerAdContextStateHolder,
    private val getNotificationTopicsListUseCase: GetNotificationTopicsListUseCase,
    private val notificationPreferencesRepository: NotificationPreferencesRepository,
    private val setSignatureFollowUseCase: SetSignatureFollowUseCase,
    private val trackEvent: TrackEventUseCase,
    private val playbackStateHolder: PlaybackStateHolder,
    private val blockingSystemOverlayStateHolder: BlockingSystemOverlayStateHolder,
    private val blockingPaywallStateHolder: BlockingPaywallStateHolder,
    private val savedContentContextHolder: SavedContentContextHolder,
    private val updateReadingProgressUseCase: UpdateReadingProgressUseCase,
    private val appScope: CoroutineScope,
    private val interstitialEntrySignal: InterstitialEntrySignal,
    private val pageViewReturnSignal: PageViewReturnSignal,
    private val stickyAdBottomPresenceStateHolder: StickyAdBottomPresenceStateHolder,
    private val pollController: ArticlePollController,
    private val currentTimeMillis: () -> Long = System::currentTimeMillis,
) : BaseCorriereViewModel<ArticleDetailState, ArticleDetailEvent, ArticleDetailEffect>(
    ArticleDetailState(),
) {
    private var articlePageViewTracked = false
    private var articleVisibleForLeaf = false
    // Job fields stay null until their job is first launched.
    private var columnLatestJob: Job? = null
    private var contentRecoJob: Job? = null
    private var dataroomRelatedJob: Job? = null
    private var deferredInterstitialEntryProductType: String? = null
    private var followJob: Job? = null
    private var interstitialEntryDeferred = false
    internal var isAdSlotHost = false
    private var lastVisitId: String? = null
    private var leafPromptPageViewTracked = false
    private var leftScreenSincePageView = false
    private var pendingFollowIntentExternalId: String? = null
    private var pendingOptimisticFollow: Pair<String, Boolean>? = null
    private var pendingReadingProgressEntry: ReadingProgressEntry? = null
    private var readingProgressCompleted = false
    private var readingProgressWriteJob: Job? = null
    private var readingTextBlocksReached = 0
    private var stickyPodcastDismissedSeed = false
    private var topicsCatalogue: NotificationTopicsList? = null

    // Uses the same clock as the rest of the ViewModel, so replacing currentTimeMillis also
    // changes the timing this session sees.
    private val advPageView = AdvPageViewSession(bannerAdContextStateHolder, currentTimeMillis)
    // AtomicBoolean lets checking and setting this flag happen as one step, even if more than one
    // thread reaches it.
    private val interstitialEntryNotified = AtomicBoolean(false)
    // Starts empty, so no signature counts as followed before the first update arrives.
    internal var followedSignatures: Set<String> = emptySet()
    // Starts false. StateFlow skips a value equal to the current one, so collectors see only real
    // changes.
    internal val pageIsCurrentForReading = MutableStateFlow(false)

    // Publishes the mini-player data into the state when the gate lets the sticky podcast appear.
    internal val stickyPodcastGate = StickyPodcastAppearanceGate(viewModelScope) { data ->
        updateState { copy(stickyPodcast = stickyPodcast.copy(miniPlayerData = data)) }
    }
    // -1 is below every non-negative index, so the first body block reached, at index 0, counts as
    // a new maximum.
    private var maxBodyBlockIndexReached = -1
    private var leafManinaType = "generica"

    // Kotlin runs property initializers and init blocks in textual order, so every property above
    // is already set when these observers start. A property declared below this block would still
    // hold its default value here.
    init {
        observeAuthAndSubscriptionForReevaluation()
        observeSubscriberStatus()
        observeBookmarkedArticleIds()
        observeFollowedSignatures()
        observePendingFollowReplay()
        observeAudioPlayback()
        observeBlockingSystemOverlay()
        observePageViewReturn()
        observeStickyPodcast()
        observePolls()
        loadTopicsCatalogue()
        // Refreshes the bookmarked article ids on open when the cached set is stale.
        viewModelScope.launch {
            // launch returns at once, so init does not wait for the refresh. The refresh is
            // cancelled with viewModelScope when the ViewModel is cleared.
            bookmarkedArticleIdsStateHolder.refreshIfStale()
        }
    }

    /**
     * Starts the poll controller, then collects its poll states into the screen state
     * and its login requests into navigation effects, all on `viewModelScope`.
     */
    private fun observePolls() {
        // Start before collecting, so the collectors see the controller's fresh state.
        pollController.start(viewModelScope)
        // State pump: the poll states are copied into ArticleDetailState.
        viewModelScope.launch { pollController.states.collect { states -> updateState { copy(polls = states) } } }
        // Each login request from a poll becomes a navigation effect.
        viewModelScope.launch {
            // Each emission sends its own effect, so repeated login requests are not merged into
            // one.
            pollController.loginRequests.collect {
                sendEffect(ArticleDetailEffect.NavigateToLogin)
            }
        }
    }
}
