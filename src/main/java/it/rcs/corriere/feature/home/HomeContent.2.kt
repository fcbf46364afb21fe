package it.rcs.corriere.feature.home

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import it.rcs.corriere.core.common.webview.bridge.BridgeInboundEvent
import it.rcs.corriere.core.domain.article.model.AudioArticle
import it.rcs.corriere.core.domain.feed.model.ArticleNavigationTarget
import it.rcs.corriere.core.domain.feed.model.FeedEntry
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

/**
 * Lays out the home screen: the top app bar, then pull-to-refresh wrapping HomeContent. Every
 * callback passes through unchanged. With the default empty hpForceRefresh, refresh can only start
 * from a pull gesture.
 */
@Composable
private fun HomeScaffold(
    state: HomeState,
    onEvent: (HomeEvent) -> Unit,
    hpForceRefresh: Flow<Boolean> = emptyFlow(),
    stickyBannerSlot: @Composable (FeedEntry.AdSlot) -> Unit,
    breakingNewsSlot: @Composable (FeedEntry.Composite.BreakingNews, () -> Unit, () -> Unit) -> Unit,
    headerSlot: @Composable () -> Unit,
    adSlotRenderer: @Composable (FeedEntry.AdSlot) -> Unit,
    verticalCarouselSlot: @Composable (FeedEntry.Composite.VerticalCarousel) -> Unit,
    onBookmarkClicked: (String) -> Unit = {},
    onOpenSectionDetail: (String) -> Unit = {},
    onOpenLocalSectionDetail: (String) -> Unit = {},
    onOpenCitySelector: () -> Unit = {},
    onBookmarkForRemovalClicked: (String) -> Unit = {},
    onNavigateToArticle: (articleId: String, sectionFilter: List<String>) -> Unit = { _, _ -> },
    onNavigateFromFeed: (target: ArticleNavigationTarget, sectionFilter: List<String>) -> Unit = { _, _ -> },
    onPlayAudio: (AudioArticle) -> Unit = {},
    onNavigateToNotificationPreferences: () -> Unit = {},
    onOpenSystemNotificationSettings: () -> Unit = {},
    onNavigateToVerticalVideo: (articleId: String, videoId: String) -> Unit = { _, _ -> },
    onNavigateToContinueReadingHistory: () -> Unit = {},
    onInterceptGiochiUrl: (String) -> Boolean = { false },
    onBridgeEvent: (BridgeInboundEvent) -> Unit = {},
    modifier: Modifier = Modifier,
) {
    // Shared between the top bar and the content; starts visible.
    val shouldShowTopBar = remember { mutableStateOf(true) }
    // With zero content insets, paddingValues covers only the top bar and no system bars. The
    // refresh indicator shows during an explicit refresh, or during a load when entries are
    // already on screen. A load with no entries yet does not show it. A pull sets shouldShowTopBar
    // to false before dispatching HomeEvent.Refresh.
    Scaffold(
        topBar = {
            HomeTopAppBar(
                accountInitials = state.accountInitials,
                onEvent = onEvent,
            )
        },
        contentWindowInsets = WindowInsets(0, 0, 0, 0),
        modifier = modifier,
    ) { paddingValues ->
        HomePullToRefreshBox(
            isRefreshing = state.isRefreshing || (state.isLoading && state.entries.isNotEmpty()),
            onRefresh = {
                shouldShowTopBar.value = false
                onEvent(HomeEvent.Refresh)
            },
            forceRefresh = hpForceRefresh,
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
        ) {
            // HomeContent gets the same remembered state holder, not a copy of its value. Its
            // writes and the reset in onRefresh therefore act on one flag.
            HomeContent(
                homeState = state,
                onEvent = onEvent,
                stickyBannerSlot = stickyBannerSlot,
                breakingNewsSlot = breakingNewsSlot,
                headerSlot = headerSlot,
                adSlotRenderer = adSlotRenderer,
                verticalCarouselSlot = verticalCarouselSlot,
                onBookmarkClicked = onBookmarkClicked,
                onOpenSectionDetail = onOpenSectionDetail,
                onOpenLocalSectionDetail = onOpenLocalSectionDetail,
                onOpenCitySelector = onOpenCitySelector,
                onBookmarkForRemovalClicked = onBookmarkForRemovalClicked,
                onNavigateToArticle = onNavigateToArticle,
                onNavigateFromFeed = onNavigateFromFeed,
                onPlayAudio = onPlayAudio,
                onNavigateToNotificationPreferences = onNavigateToNotificationPreferences,
                onOpenSystemNotificationSettings = onOpenSystemNotificationSettings,
                onNavigateToVerticalVideo = onNavigateToVerticalVideo,
                onNavigateToContinueReadingHistory = onNavigateToContinueReadingHistory,
                onInterceptGiochiUrl = onInterceptGiochiUrl,
                onBridgeEvent = onBridgeEvent,
                shouldShowTopBar = shouldShowTopBar,
            )
        }
    }
}
