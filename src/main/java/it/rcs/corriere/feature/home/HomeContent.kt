package it.rcs.corriere.feature.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import it.rcs.corriere.core.common.webview.bridge.BridgeInboundEvent
import it.rcs.corriere.core.domain.article.model.AudioArticle
import it.rcs.corriere.core.domain.feed.model.ArticleNavigationTarget
import it.rcs.corriere.core.domain.feed.model.FeedEntry
import it.rcs.corriere.feature.home.loginwall.LoginWallDialog
import it.rcs.corriere.feature.home.notifications.HomeNotificationsPromptBottomSheet
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

// Home screen entry point: hands the page state and its callbacks to the page scaffold,
// then shows the login wall dialog and the notifications prompt on top of it.
@Composable
fun HomeContent(
    state: HomeState,
    onEvent: (HomeEvent) -> Unit = {},
    hpForceRefresh: Flow<Boolean> = emptyFlow(),
    stickyBannerSlot: @Composable (FeedEntry.AdSlot) -> Unit = {},
    breakingNewsSlot: @Composable (FeedEntry.Composite.BreakingNews, onClick: () -> Unit, onInteraction: () -> Unit) -> Unit = { _, _, _ -> },
    headerSlot: @Composable () -> Unit = {},
    adSlotRenderer: @Composable ((FeedEntry.AdSlot) -> Unit) = {},
    verticalCarouselSlot: @Composable (FeedEntry.Composite.VerticalCarousel) -> Unit = {},
    onBookmarkClicked: (String) -> Unit = {},
    onBookmarkForRemovalClicked: (String) -> Unit = {},
    onNavigateToArticle: (url: String, bookmarkedIds: List<String>) -> Unit = { _, _ -> },
    onNavigateFromFeed: (ArticleNavigationTarget, List<String>) -> Unit = { _, _ -> },
    onPlayAudio: (AudioArticle) -> Unit = {},
    onOpenSectionDetail: (String) -> Unit = {},
    onOpenLocalSectionDetail: (String) -> Unit = {},
    onOpenCitySelector: () -> Unit = {},
    onNavigateToNotificationPreferences: () -> Unit = {},
    onOpenSystemNotificationSettings: () -> Unit = {},
    onNavigateToVerticalVideo: (articleURL: String, title: String) -> Unit = { _, _ -> },
    onNavigateToContinueReadingHistory: () -> Unit = {},
    onInterceptGiochiUrl: ((String) -> Boolean) = { false },
    onBridgeEvent: (BridgeInboundEvent) -> Unit = {},
    modifier: Modifier = Modifier,
) {
    val showNotificationPrompt = state.showNotificationPrompt
    // The scaffold is emitted before the dialog and the sheet, so both overlays are composed after
    // the page content.
    HomeScaffold(
        state = state,
        onEvent = onEvent,
        hpForceRefresh = hpForceRefresh,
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
        modifier = modifier,
    )
    // The dialog exists in composition only while the flag is true; clearing the flag removes it
    // entirely.
    if (state.showLoginWallDialog) {
        LoginWallDialog(
            onEvent = onEvent,
        )
    }
    // Remembering the lambda keyed on onEvent keeps the same instance across recompositions, so
    // the bottom sheet sees unchanged callbacks and can skip recomposing; a new lambda is built
    // only when onEvent itself changes.
    val onEnableClick = remember(onEvent) {
        { onEvent(HomeEvent.NotificationPromptCtaClicked) }
    }
    // Same keyed remember as the enable callback, so both callbacks are replaced together when
    // onEvent changes.
    val onDismissClick = remember(onEvent) {
        { onEvent(HomeEvent.NotificationPromptDismissed) }
    }
    // Unlike the login wall, the sheet is composed on every pass and its visibility is driven by
    // the show flag rather than by entering or leaving composition.
    HomeNotificationsPromptBottomSheet(
        show = showNotificationPrompt,
        onEnableClick = onEnableClick,
        onDismissClick = onDismissClick
    )
}
