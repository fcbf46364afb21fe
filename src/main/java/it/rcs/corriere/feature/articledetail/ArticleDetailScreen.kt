/*
 * Renders an article detail screen, either as a single page or as a horizontal pager of
 * neighbouring articles when the swipe context qualifies. The entry composable turns the context
 * URLs into a page list through a remotely read structure config, then picks one path or the
 * other. In the pager, each page gets its own view model store and saveable state keyed by URL,
 * and both are released once the page leaves a ±1 window around the current page. Each page sends
 * lifecycle and visibility events to its view model and collects its effects. Anchor scrolls run
 * on any page; navigation, sharing and snackbar effects run only on the current page.
 */
package it.rcs.corriere.feature.articledetail

import it.rcs.corriere.core.designsystem.components.feedback.CorriereCtaSnackbarVisuals
import android.content.Context
import android.content.Intent
import android.util.Log

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import it.rcs.corriere.core.data.article.QuestionAnswerSignature
import it.rcs.corriere.core.designsystem.components.feedback.CorriereSnackbarHost
import it.rcs.corriere.core.designsystem.components.feedback.rememberCorriereSnackbarReplacer
import it.rcs.corriere.core.designsystem.components.scroll.rememberLogoVisibilityOnScroll
import it.rcs.corriere.core.domain.article.model.ArticleBlock
import it.rcs.corriere.core.domain.article.model.ArticleDetailStructureConfig
import it.rcs.corriere.core.domain.article.model.ArticleLeaf
import it.rcs.corriere.core.domain.article.model.AudioArticle
import it.rcs.corriere.core.domain.article.usecase.GetArticleDetailStructureUseCase
import it.rcs.corriere.core.domain.audio.queue.ArticlePodcastPlayOutcome
import it.rcs.corriere.core.domain.feed.model.ArticleNavigationTarget
import it.rcs.corriere.feature.articledetail.body.headerItemCountFor
import it.rcs.corriere.feature.articledetail.body.infograficaUsesFirstBlockAsHero
import it.rcs.corriere.feature.articledetail.stickypodcast.rememberStickyPodcastDismissalRegistry
import it.rcs.corriere.feature.articledetail.util.videoHeroAnchorOffset

import java.util.UUID

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

import org.koin.compose.viewmodel.koinViewModel

/**
 * Log tag shared by the config fallback, dropped effects and dropped anchor scrolls.
 */
private const val TAG = "ArticleDetailScreen"

/**
 * Prepended to the content URL to form the view-model key, so different URLs get separate view
 * models and the same URL reuses its instance within one store.
 */
private const val ARTICLE_DETAIL_VM_KEY_PREFIX = "article-detail-vm:"
/**
 * Drives both the pager's off-screen composition count and the eviction window; with a value of 1
 * and current page 3, pages 2 to 4 stay retained.
 */
private const val PAGER_PREFETCH_RADIUS = 1

/** Reads the article detail structure config, falling back to DEFAULT when the read fails. */
@Composable
private fun rememberArticleDetailStructureConfig(): ArticleDetailStructureConfig {
    // The scope is read during composition so the use case can be resolved from it once, outside
    // the produced coroutine.
    val koinScope = org.koin.compose.currentKoinScope()
    // Keyed on the scope, so the use case is looked up again only if the Koin scope changes.
    val useCase = androidx.compose.runtime.remember(koinScope) {
        koinScope.get<GetArticleDetailStructureUseCase>()
    }
    // The first frames use DEFAULT, and the screen recomposes with the real config once the use
    // case returns; a new use case instance restarts the read.
    return androidx.compose.runtime.produceState(
        initialValue = ArticleDetailStructureConfig.DEFAULT,
        useCase,
    ) {
        // Any exception from the use case is logged and replaced by DEFAULT, so a failed read
        // never leaves the screen without a config.
        value = runCatching { useCase() }
            .onFailure {
                Log.w(TAG, "Failed to read article_detail_structure — falling back to default", it)
            }
            .getOrDefault(ArticleDetailStructureConfig.DEFAULT)
    }.value
}

/**
 * Entry point: builds the shared callback and ad-slot holders, resolves the page list, then
 * renders one page or the pager.
 */
@Composable
@Suppress(
    "LongParameterList",
    "LongMethod",
    "CyclomaticComplexMethod",
)
public fun ArticleDetailScreen(
    contentUrl: String,
    isStandalone: Boolean = false,
    isNestedArticle: Boolean = false,
    contextUrls: List<String>? = null,
    webViewFallbackUrl: String? = null,
    onBack: () -> Unit,
    onNavigateToMain: () -> Unit = onBack,
    onOpenSaveSheet: (articleId: String) -> Unit = {},
    onOpenSaveSheetForRemoval: (articleId: String) -> Unit = {},
    onNavigateToVetrina: (vetrinaTag: String) -> Unit = {},
    onNavigateFromArticle: (ArticleNavigationTarget) -> Unit = {},
    onNavigateToLogin: () -> Unit = {},
    onOpenNotificationSettings: () -> Unit = {},
    onOpenTextSizeSettings: () -> Unit = {},
    onPlayAudio: (AudioArticle, ArticleAudioPlayOrigin) -> ArticlePodcastPlayOutcome = { _, _ ->
        ArticlePodcastPlayOutcome.STARTED
    },
    adSlotRenderer: @Composable (block: ArticleBlock.AdSlot, urlAnalytics: String) -> Unit = { _, _ -> },
    stickyBannerSlot: @Composable (slot: ArticleBlock.AdSlot, articleUrl: String) -> Unit = { _, _ -> },
    pianoHeaderSlot: @Composable () -> Unit = {},
    onInterceptGiochiUrl: (url: String) -> Boolean = { false },
    modifier: Modifier = Modifier,
) {
    // Collapse the navigation callbacks into a stable data class shared by every page.
    val callbacks = remember(
        onBack,
        onNavigateToMain,
        onOpenSaveSheet,
        onOpenSaveSheetForRemoval,
        onNavigateToVetrina,
        onNavigateFromArticle,
        onNavigateToLogin,
        onOpenNotificationSettings,
        onOpenTextSizeSettings,
        onPlayAudio,
    ) {
        // Every callback is a remember key, so the holder is rebuilt only when one lambda's
        // identity changes, which keeps the per-page wrapped callbacks from being rebuilt on each
        // recomposition.
        ArticleDetailPageCallbacks(
            onBack = onBack,
            onNavigateToMain = onNavigateToMain,
            onOpenSaveSheet = onOpenSaveSheet,
            onOpenSaveSheetForRemoval = onOpenSaveSheetForRemoval,
            onNavigateToVetrina = onNavigateToVetrina,
            onNavigateFromArticle = onNavigateFromArticle,
            onNavigateToLogin = onNavigateToLogin,
            onOpenNotificationSettings = onOpenNotificationSettings,
            onOpenTextSizeSettings = onOpenTextSizeSettings,
            onPlayAudio = onPlayAudio,
        )
    }
    // The two ad slot renderers travel as one data class.
    val slots = ArticleAdSlots(
        adSlotRenderer = adSlotRenderer,
        stickyBannerSlot = stickyBannerSlot,
    )

    // Resolve the article-detail structure config; only `maxPagerElements` is consumed here.
    val structureConfig = rememberArticleDetailStructureConfig()

    // Apply the configured pager budget to the swipe context.
    val pageUrls = remember(contextUrls, contentUrl, structureConfig.maxPagerElements) {
        // Keyed on the three inputs, so the policy runs again only when the context, the opened
        // URL or the configured limit changes; the result may be null.
        ArticlePagerSupport.applyContextPolicy(
            contextUrls = contextUrls,
            contentUrl = contentUrl,
            maxPagerElements = structureConfig.maxPagerElements,
        )
    }

    // When the pager is not used, the single page gets no explicit store owner and always acts as
    // current, ad-slot host and settled page.
    if (!ArticlePagerSupport.shouldUsePager(pageUrls)) {
        // The possibly null page list is passed on as the page's context as it stands.
        ArticleDetailPage(
            contentUrl = contentUrl,
            isStandalone = isStandalone,
            isNestedArticle = isNestedArticle,
            contextUrls = pageUrls,
            webViewFallbackUrl = webViewFallbackUrl,
            callbacks = callbacks,
            slots = slots,
            pianoHeaderSlot = pianoHeaderSlot,
            isCurrentPage = true,
            isAdSlotHostPage = true,
            // Without a pager the opened article is always the settled page.
            isSettledCurrentPage = true,
            onInterceptGiochiUrl = onInterceptGiochiUrl,
            reportSettledVisibility = true,
            modifier = modifier,
        )
    } else {
        // `shouldUsePager` is an external call, so the compiler cannot narrow `pageUrls`; this
        // throws IllegalArgumentException if the pager path is ever reached with null.
        requireNotNull(pageUrls)
        // The pager receives a non-null list and builds each page's flags and stores itself.
        ArticleDetailPager(
            contentUrl = contentUrl,
            isStandalone = isStandalone,
            isNestedArticle = isNestedArticle,
            contextUrls = pageUrls,
            webViewFallbackUrl = webViewFallbackUrl,
            callbacks = callbacks,
            slots = slots,
            pianoHeaderSlot = pianoHeaderSlot,
            onInterceptGiochiUrl = onInterceptGiochiUrl,
            modifier = modifier,
        )
    }
}

/**
 * Pager over the context URLs: it tracks each page's paywall wall so swiping can be locked, and it
 * bounds per-page state to the prefetch window.
 */
@Composable
@Suppress(
    "LongParameterList",
    "LongMethod",
    "CyclomaticComplexMethod",
)
private fun ArticleDetailPager(
    contentUrl: String,
    isStandalone: Boolean,
    isNestedArticle: Boolean,
    contextUrls: List<String>,
    webViewFallbackUrl: String? = null,
    callbacks: ArticleDetailPageCallbacks,
    slots: ArticleAdSlots,
    pianoHeaderSlot: @Composable () -> Unit = {},
    onInterceptGiochiUrl: (url: String) -> Boolean = { false },
    modifier: Modifier = Modifier,
) {
    // Computed once per context and URL; it also marks the originally opened page, which alone
    // receives the standalone, nested and fallback settings.
    val initialArticleIndex = remember(contextUrls, contentUrl) {
        ArticlePagerSupport.resolveInitialPage(contextUrls, contentUrl)
    }
    // The page count is read through a lambda, so it follows `contextUrls.size`.
    val pagerState = rememberPagerState(initialPage = initialArticleIndex, pageCount = { contextUrls.size })
    // The pager has no position indicator, so it gets a 1-based "X of Y" content description.
    val pagerDescription = stringResource(
        R.string.article_detail_swipe_position,
        pagerState.currentPage + 1,
        contextUrls.size,
    )
    // Holds saved state per page URL; entries are removed by the prefetch window when a page
    // leaves it.
    val saveableStateHolder = rememberSaveableStateHolder()
    // Remembered without keys, so one registry lives for the whole pager composition and hands out
    // a store owner per URL.
    val pageStoreRegistry = remember { PageViewModelStoreRegistry() }
    // Keeps a per-URL record of sticky podcast dismissals for this visit, which is passed back
    // into each page.
    val stickyPodcastDismissalRegistry = rememberStickyPodcastDismissalRegistry()

    // Per-URL paywall wall visibility, reported by each page.
    val wallShowingForSettledPage = remember { mutableStateMapOf<String, Boolean>() }
    // `settledPage` (not `currentPage`): `currentPage` already moves to the swipe target while a
    // drag is in progress, whereas `settledPage` is the page the pager actually rests on.
    val settledPageWallShowing by remember(pagerState, contextUrls) {
        // Derived so the pager recomposes only when the boolean flips; for example, settled page 2
        // whose URL maps to true disables swiping, while an out-of-range index or a missing entry
        // yields false.
        derivedStateOf {
            val settledUrl = contextUrls.getOrNull(pagerState.settledPage)
            settledUrl != null && wallShowingForSettledPage[settledUrl] == true
        }
    }

    // When the pager leaves composition, every per-page store still held by the registry is
    // cleared.
    DisposableEffect(pageStoreRegistry) { onDispose { pageStoreRegistry.clearAll() } }

    // Evicted pages drop their wall-visibility entry so the map does not grow unbounded.
    val onPageEvicted: (String) -> Unit = remember {
        { evictedUrl -> wallShowingForSettledPage.remove(evictedUrl) }
    }
    // Runs the eviction loop for saved state, view-model stores and wall entries.
    BoundPrefetchWindow(
        pagerState = pagerState,
        contextUrls = contextUrls,
        saveableStateHolder = saveableStateHolder,
        storeRegistry = pageStoreRegistry,
        onPageEvicted = onPageEvicted,
    )

    // `beyondViewportPageCount` matches the eviction radius, so pages composed off-screen are the
    // same ones whose state is retained.
    HorizontalPager(
        state = pagerState,
        modifier = modifier
            .fillMaxSize()
            .semantics { contentDescription = pagerDescription },
        beyondViewportPageCount = PAGER_PREFETCH_RADIUS,
        // Swiping is disabled while the settled page's paywall wall is showing.
        userScrollEnabled = !settledPageWallShowing,
    ) { page ->
        val pageUrl = contextUrls[page]
        // Each page keeps its own saveable state, keyed by its URL.
        saveableStateHolder.SaveableStateProvider(pageUrl) {
            // Only the page at `initialArticleIndex` gets the caller's standalone, nested and
            // fallback values; with an initial index of 2, page 3 gets false, false and null.
            ArticleDetailPage(
                contentUrl = pageUrl,
                isStandalone = isStandalone && page == initialArticleIndex,
                isNestedArticle = isNestedArticle && page == initialArticleIndex,
                contextUrls = contextUrls,
                webViewFallbackUrl = webViewFallbackUrl.takeIf { page == initialArticleIndex },
                callbacks = callbacks,
                slots = slots,
                pianoHeaderSlot = pianoHeaderSlot,
                isCurrentPage = page == pagerState.currentPage,
                isAdSlotHostPage = isAdSlotHostPage(page, pagerState.currentPage, pagerState.settledPage),
                isSettledCurrentPage = page == pagerState.settledPage,
                reportSettledVisibility = true,
                onInterceptGiochiUrl = onInterceptGiochiUrl,
                onWallVisibilityChanged = { wallShowing -> wallShowingForSettledPage[pageUrl] = wallShowing },
                isStickyPodcastDismissedInVisit = stickyPodcastDismissalRegistry.isDismissed(pageUrl),
                onStickyPodcastDismissed = { stickyPodcastDismissalRegistry.markDismissed(pageUrl) },
                viewModelStoreOwner = pageStoreRegistry.ownerFor(pageUrl),
                modifier = Modifier.fillMaxSize(),
            )
        }
    }
}

/**
 * Releases the saved state and view model of every page that leaves the
 * ±[PAGER_PREFETCH_RADIUS] window around the current page.
 */
@Composable
private fun BoundPrefetchWindow(
    pagerState: PagerState,
    contextUrls: List<String>,
    saveableStateHolder: SaveableStateHolder,
    storeRegistry: PageViewModelStoreRegistry,
    onPageEvicted: (url: String) -> Unit = {},
) {
    // Restarts when the state or list changes; a restart resets `retainedUrls` to empty, so its
    // first emission evicts nothing.
    LaunchedEffect(pagerState, contextUrls) {
        // URLs kept by the previous emission; only this coroutine reads and writes it.
        var retainedUrls = emptySet<String>()
        // Each distinct current page recomputes the window and evicts what fell out of it.
        pagerState.snapshotCurrentPage().collect { currentPage ->
            val firstIndex = (currentPage - PAGER_PREFETCH_RADIUS).coerceAtLeast(0)
            // Clamped at both ends; with 5 URLs, page 0 keeps indices 0..1 and page 4 keeps 3..4,
            // and an empty list gives the empty range 0..-1.
            val lastIndex = (currentPage + PAGER_PREFETCH_RADIUS).coerceAtMost(contextUrls.lastIndex)
            // Built as a set, so a URL appearing at several indices is evicted only when none of
            // its positions lies in the window.
            val windowUrls = (firstIndex..lastIndex).mapTo(mutableSetOf()) { contextUrls[it] }
            (retainedUrls - windowUrls).forEach { evictedUrl ->
                saveableStateHolder.removeState(evictedUrl)
                // Moving from page 2 to 3 with retained {u1,u2,u3} and window {u2,u3,u4} evicts
                // only u1, dropping its saved state, store and wall entry.
                storeRegistry.evict(evictedUrl)
                // Lets the pager remove the evicted URL's wall-visibility entry.
                onPageEvicted(evictedUrl)
            }
            // The next emission compares against this window.
            retainedUrls = windowUrls
        }
    }
}

/**
 * Emits the current page only when it changes, so a repeated value never re-runs the eviction
 * pass.
 */
private fun PagerState.snapshotCurrentPage(): Flow<Int> =
    snapshotFlow { currentPage }.distinctUntilChanged()

/**
 * One article page: it binds a per-URL view model and forwards scroll, back, visibility, ad-host
 * and wall signals to it as events. It also runs its effects and renders content with a snackbar
 * host.
 */
@Composable
@Suppress(
    "LongParameterList",
    "LongMethod",
    "CyclomaticComplexMethod",
)
private fun ArticleDetailPage(
    contentUrl: String,
    isStandalone: Boolean,
    isNestedArticle: Boolean,
    contextUrls: List<String>?,
    webViewFallbackUrl: String? = null,
    callbacks: ArticleDetailPageCallbacks,
    slots: ArticleAdSlots,
    pianoHeaderSlot: @Composable () -> Unit = {},
    isCurrentPage: Boolean,
    isAdSlotHostPage: Boolean = true,
    isSettledCurrentPage: Boolean = true,
    reportSettledVisibility: Boolean = false,
    onInterceptGiochiUrl: (url: String) -> Boolean = { false },
    onWallVisibilityChanged: (Boolean) -> Unit = {},
    isStickyPodcastDismissedInVisit: Boolean = false,
    onStickyPodcastDismissed: () -> Unit = {},
    viewModelStoreOwner: ViewModelStoreOwner? = null,
    modifier: Modifier = Modifier,
) {
    // One view model per article URL, scoped to the page's own store when one is given.
    val viewModel: ArticleDetailViewModel = if (viewModelStoreOwner != null) {
        // With a store owner, the view model lives in that page's store, so evicting the store
        // releases it.
        koinViewModel(
            viewModelStoreOwner = viewModelStoreOwner,
            key = ARTICLE_DETAIL_VM_KEY_PREFIX + contentUrl,
        )
    } else {
        // Without an owner, the view model comes from the composition's default store, still keyed
        // by URL.
        koinViewModel(key = ARTICLE_DETAIL_VM_KEY_PREFIX + contentUrl)
    }
    // State is collected only while the lifecycle is at least STARTED.
    val state by viewModel.state.collectAsStateWithLifecycle()

    // Podcast play outcomes are reported back to the view model.
    val pageCallbacks = remember(callbacks, viewModel) {
        // Only `onPlayAudio` is replaced; the wrapper is built with a lambda that sends
        // `PodcastPlayHandled` with the origin and outcome to this page's view model.
        callbacks.copy(
            onPlayAudio = reportingPlayOutcomes(callbacks.onPlayAudio) { origin, outcome ->
                viewModel.onEvent(ArticleDetailEvent.PodcastPlayHandled(origin, outcome))
            },
        )
    }
    // The effect collector below is started once per view model, so these holders let it read the
    // latest callbacks and current-page flag without restarting.
    val currentCallbacks by rememberUpdatedState(pageCallbacks)
    val currentIsCurrentPage by rememberUpdatedState(isCurrentPage)
    val context = LocalContext.current
    // Resolved during composition because `handleEffect` runs in a coroutine, where resources are
    // not read through composition.
    val shareChooserTitle = stringResource(R.string.article_detail_share_chooser_title)
    // Each page owns its snackbar host, so confirmations appear only on the page that raised them.
    val snackbarHostState = remember { SnackbarHostState() }
    val followSnackbarReplacer = rememberCorriereSnackbarReplacer(snackbarHostState)
    val bodyListState = rememberLazyListState()
    // Derived from the body list's scroll position.
    val logoVisible by rememberLogoVisibilityOnScroll(bodyListState)

    // Each change of the logo flag is sent to the view model.
    LaunchedEffect(logoVisible) {
        viewModel.onEvent(ArticleDetailEvent.BodyScrolled(logoVisible))
    }

    // Enabled only on the current page, so off-screen pages kept by the pager do not take the back
    // press.
    BackHandler(enabled = isCurrentPage) {
        viewModel.onEvent(ArticleDetailEvent.BackClicked)
    }

    // Saved through the state holder; in the pager, evicting a URL removes this value, so a page
    // that re-enters the window gets a new visit id.
    val visitId = rememberSaveable { UUID.randomUUID().toString() }
    // Sent on first composition and whenever a keyed argument changes; changes to `visitId` or the
    // dismissal flag alone do not send it again.
    LaunchedEffect(contentUrl, isStandalone, isNestedArticle, contextUrls, webViewFallbackUrl) {
        viewModel.onEvent(
            ArticleDetailEvent.Initialize(
                contentUrl,
                isStandalone,
                isNestedArticle,
                contextUrls,
                webViewFallbackUrl,
                visitId,
                isStickyPodcastDismissedInVisit,
            ),
        )
    }

    // Holds the latest dismissal callback, so the effect below calls the current one.
    val currentOnStickyPodcastDismissed by rememberUpdatedState(onStickyPodcastDismissed)
    // Runs each time the flag changes and calls back only when it is true, which records the
    // dismissal for this URL in the pager.
    LaunchedEffect(state.isStickyPodcastDismissed) {
        if (state.isStickyPodcastDismissed) {
            currentOnStickyPodcastDismissed()
        }
    }

    // Both callers here pass true, so visibility is always reported in this file.
    if (reportSettledVisibility) {
        // Reports the settled-page flag on each change.
        LaunchedEffect(isSettledCurrentPage) {
            viewModel.onEvent(ArticleDetailEvent.PageVisibilityChanged(isSettledCurrentPage))
        }
        // When the page leaves composition, its view model is told it is no longer visible.
        DisposableEffect(viewModel) {
            onDispose { viewModel.onEvent(ArticleDetailEvent.PageVisibilityChanged(false)) }
        }
    }

    // Sends the ad-slot host flag on each change, and false when the page is disposed.
    LaunchedEffect(isAdSlotHostPage) {
        viewModel.onEvent(ArticleDetailEvent.AdSlotHostChanged(isAdSlotHostPage))
    }
    DisposableEffect(viewModel) {
        onDispose { viewModel.onEvent(ArticleDetailEvent.AdSlotHostChanged(false)) }
    }

    // Feeds the pager's per-URL wall map, which decides whether swiping is enabled.
    LaunchedEffect(state.wallVisible) {
        onWallVisibilityChanged(state.wallVisible)
    }

    // Block tracking is on only for the current page with no wall showing; each reached block
    // index is sent as an event.
    ReadingProgressVisibilityTracker(
        bodyListState,
        state.articleLeaf,
        state.questionAnswerSignature,
        isCurrentPage && !state.wallVisible,
    ) { blockIndex -> viewModel.onEvent(ArticleDetailEvent.BodyBlockReached(blockIndex)) }

    // `state` is a delegated read, so each effect sees the state current when it arrives, not the
    // state at launch.
    LaunchedEffect(viewModel) {
        viewModel.effect.collect { effect ->
            handleEffect(
                effect = effect,
                isCurrentPage = { currentIsCurrentPage },
                callbacks = currentCallbacks,
                shareChooserTitle = shareChooserTitle,
                context = context,
                articleLeaf = state.articleLeaf,
                questionAnswerSignature = state.questionAnswerSignature,
                bodyListState = bodyListState,
                onShowFollowConfirmation = { messageResId, authorName ->
                    followSnackbarReplacer.show(CorriereCtaSnackbarVisuals(context.getString(messageResId, authorName)))
                },
            )
        }
    }

    // Remembered per renderer and URL, so the content composable receives a stable lambda with the
    // URL already bound.
    val adSlotContent: @Composable (ArticleBlock.AdSlot) -> Unit = remember(slots.adSlotRenderer, contentUrl) {
        { adSlot -> slots.adSlotRenderer(adSlot, contentUrl) }
    }
    val stickyBannerContent: @Composable (ArticleBlock.AdSlot) -> Unit =
        remember(slots.stickyBannerSlot, contentUrl) {
            { adSlot -> slots.stickyBannerSlot(adSlot, contentUrl) }
        }

    // The snackbar host is layered over the content inside a full-size box.
    Box(modifier = modifier.fillMaxSize()) {
        ArticleDetailContent(
            state,
            viewModel::onEvent,
            { viewModel.onEvent(ArticleDetailEvent.WallFailOpened) },
            bodyListState,
            isCurrentPage,
            adSlotContent,
            stickyBannerContent,
            pianoHeaderSlot,
            onInterceptGiochiUrl,
            isAdSlotHostPage,
            Modifier.fillMaxSize(),
        )
        // Anchored at the bottom and padded above the navigation bar.
        CorriereSnackbarHost(
            snackbarHostState,
            Modifier
                .align(Alignment.BottomCenter)
                .navigationBarsPadding(),
        )
    }
}

/** Anchor scrolls run on every page; navigation effects only on the current one. */
private suspend fun handleEffect(
    effect: ArticleDetailEffect,
    isCurrentPage: () -> Boolean,
    callbacks: ArticleDetailPageCallbacks,
    shareChooserTitle: String,
    context: Context,
    articleLeaf: ArticleLeaf?,
    questionAnswerSignature: QuestionAnswerSignature?,
    bodyListState: LazyListState,
    onShowFollowConfirmation: (Int, String) -> Unit,
) {
    // Anchor scrolls run before the current-page check, so off-screen pages still scroll their own
    // list.
    if (effect is ArticleDetailEffect.ScrollToAnchor) {
        scrollToAnchor(effect.anchorId, articleLeaf, questionAnswerSignature, bodyListState)
        return
    }
    // Any other effect on a non-current page is logged and discarded, never queued.
    if (!isCurrentPage()) {
        Log.d(TAG, "Navigation effect dropped on off-screen page: $effect")
        return
    }
    // Only the current page reaches the navigation dispatch.
    dispatchNavigationEffect(effect, callbacks, shareChooserTitle, context, onShowFollowConfirmation)
}

private suspend fun dispatchNavigationEffect(
    effect: ArticleDetailEffect,
    callbacks: ArticleDetailPageCallbacks,
    shareChooserTitle: String,
    context: Context,
    onShowFollowConfirmation: (Int, String) -> Unit,
) {
    // Exhaustive over the effect types; `ScrollToAnchor` throws IllegalStateException, since
    // `handleEffect` returns before reaching this point.
    when (effect) {
        ArticleDetailEffect.NavigateBack -> callbacks.onBack()
        ArticleDetailEffect.NavigateToMain -> callbacks.onNavigateToMain()
        is ArticleDetailEffect.NavigateFromArticle -> callbacks.onNavigateFromArticle(effect.target)
        is ArticleDetailEffect.OpenSaveSheet -> callbacks.onOpenSaveSheet(effect.articleId)
        is ArticleDetailEffect.OpenSaveSheetForRemoval -> callbacks.onOpenSaveSheetForRemoval(effect.articleId)
        is ArticleDetailEffect.OpenShareIntent ->
            dispatchShareIntent(effect.shareUrl, effect.title, shareChooserTitle, context)
        is ArticleDetailEffect.NavigateToVetrina -> callbacks.onNavigateToVetrina(effect.tag)
        is ArticleDetailEffect.PlayAudio -> callbacks.onPlayAudio(effect.audio, effect.origin)
        ArticleDetailEffect.NavigateToLogin -> callbacks.onNavigateToLogin()
        ArticleDetailEffect.OpenNotificationSettings -> callbacks.onOpenNotificationSettings()
        ArticleDetailEffect.OpenTextSizeSettings -> callbacks.onOpenTextSizeSettings()
        is ArticleDetailEffect.ShowFollowConfirmation ->
            onShowFollowConfirmation(effect.messageResId, effect.authorName)
        is ArticleDetailEffect.ScrollToAnchor ->
            error("ScrollToAnchor must be handled by handleEffect, not routed here")
    }
}

/**
 * Maps an anchor id to a lazy-list item index and animates to it.
 */
private suspend fun scrollToAnchor(
    anchorId: String,
    articleLeaf: ArticleLeaf?,
    questionAnswerSignature: QuestionAnswerSignature?,
    bodyListState: LazyListState,
) {
    // With no article loaded there is no anchor map, so the scroll is skipped.
    if (articleLeaf == null) {
        Log.w(TAG, "ScrollToAnchor dropped — articleLeaf is null (anchor='$anchorId')")
        return
    }
    // Anchors index body blocks, not list items, so the index is converted below.
    val blockIndex = articleLeaf.anchorIndex[anchorId]
    if (blockIndex == null) {
        Log.w(TAG, "ScrollToAnchor dropped — unknown anchor='$anchorId'")
        return
    }
    // Blocks rendered as hero are not list items; header items precede the body.
    val heroOffset = (if (infograficaUsesFirstBlockAsHero(articleLeaf)) 1 else 0) +
        videoHeroAnchorOffset(articleLeaf, blockIndex)
    val itemIndex = blockIndex - heroOffset + headerItemCountFor(articleLeaf, questionAnswerSignature)
    // This is 0 before the list has been laid out, and then only the lower bound is applied.
    val totalItemsCount = bodyListState.layoutInfo.totalItemsCount
    // With 30 items, an index of 40 becomes 29 and an index of -1 becomes 0.
    val targetIndex = if (totalItemsCount > 0) {
        itemIndex.coerceIn(0, totalItemsCount - 1)
    } else {
        itemIndex.coerceAtLeast(0)
    }
    bodyListState.animateScrollToItem(targetIndex)
}

/**
 * Builds a plain-text send intent carrying the URL and shows it through a titled chooser.
 */
private fun dispatchShareIntent(shareUrl: String, title: String, chooserTitle: String, context: Context) {
    val sendIntent = Intent(Intent.ACTION_SEND).apply {
        type = "text/plain"
        putExtra(Intent.EXTRA_TEXT, shareUrl)
        // The subject extra is added only for a non-blank title.
        if (title.isNotBlank()) {
            putExtra(Intent.EXTRA_SUBJECT, title)
        }
    }
    val chooser = Intent.createChooser(sendIntent, chooserTitle)
    // NEW_TASK allows the chooser to start from a context that is not an activity.
    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    // Any exception thrown by startActivity is caught and the result discarded.
    runCatching { context.startActivity(chooser) }
}
