/*
 * Shows the home feed by joining a HomeViewModel to HomeContent and to the navigation callbacks
 * supplied by the caller. The screen reads the view model's state in a lifecycle-aware way and
 * sends it an Initialize event once on first composition. Home tab reselections from the given
 * flow are sent on as HomeTabReselected events. One-shot effects from the view model become
 * callback calls or a consent notice. All slots and feed callbacks go unchanged to HomeContent,
 * which sends user events back through viewModel.onEvent.
 */
package it.rcs.corriere.feature.home

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import it.rcs.corriere.core.common.consent.ConsentManager
import it.rcs.corriere.core.common.webview.bridge.BridgeInboundEvent
import it.rcs.corriere.core.domain.article.model.AudioArticle
import it.rcs.corriere.core.domain.feed.model.ArticleNavigationTarget
import it.rcs.corriere.core.domain.feed.model.FeedEntry
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject

/**
 * Every parameter has a default, so a caller can pass only the callbacks it handles; the view
 * model and consent manager come from Koin unless given.
 */
@Composable
fun HomeScreen(
    hadBootstrapError: Boolean = false,
    onNavigateToSettings: () -> Unit = {},
    onNavigateToCustomizeTabs: () -> Unit = {},
    onNavigateToLogin: () -> Unit = {},
    onNavigateToRegister: () -> Unit = {},
    onHomeTabReselected: Flow<Boolean> = emptyFlow(),
    stickyBannerSlot: @Composable (FeedEntry.AdSlot) -> Unit = {},
    breakingNewsSlot: @Composable (entry: FeedEntry.Composite.BreakingNews?, onDismiss: () -> Unit, onReset: () -> Unit) -> Unit = { _, _, _ -> },
    headerSlot: @Composable () -> Unit = {},
    adSlotRenderer: @Composable (FeedEntry.AdSlot) -> Unit = {},
    verticalCarouselSlot: @Composable (FeedEntry.Composite.VerticalCarousel) -> Unit = {},
    onBookmarkClicked: (articleUrl: String) -> Unit = {},
    onBookmarkForRemovalClicked: (articleUrl: String) -> Unit = {},
    onNavigateToArticle: (articleUrl: String, authors: List<String>?) -> Unit = { _, _ -> },
    onNavigateFromFeed: (target: ArticleNavigationTarget, authors: List<String>?) -> Unit = { _, _ -> },
    onPlayAudio: (AudioArticle) -> Unit = {},
    onOpenSectionDetail: (sectionSlug: String) -> Unit = {},
    onOpenLocalSectionDetail: (sectionSlug: String) -> Unit = {},
    onOpenCitySelector: () -> Unit = {},
    onNavigateToNotificationPreferences: () -> Unit = {},
    onOpenSystemNotificationSettings: () -> Unit = {},
    onNavigateToVerticalVideo: (articleUrl: String?, videoUrl: String?) -> Unit = { _, _ -> },
    onNavigateToContinueReadingHistory: () -> Unit = {},
    onInterceptGiochiUrl: (String) -> Boolean = { false },
    onBridgeEvent: (BridgeInboundEvent) -> Unit = {},
    viewModel: HomeViewModel = koinViewModel(),
    consentManager: ConsentManager = koinInject(),
) {
    // Collection stops while the lifecycle is below STARTED, so state updates made in the
    // background show on return rather than while hidden.
    val state by viewModel.state.collectAsStateWithLifecycle()
    // Read during composition because effect handling needs an activity, and LocalContext cannot
    // be read inside the coroutine.
    val context = LocalContext.current

    // Keyed on Unit, so Initialize goes out once each time the screen enters composition; a later
    // change of hadBootstrapError is not sent again.
    LaunchedEffect(Unit) {
        viewModel.onEvent(HomeEvent.Initialize(hadBootstrapError))
    }

    // Keyed on the flow instance: a new flow cancels the old collector and starts again, while the
    // default emptyFlow completes at once and sends nothing.
    LaunchedEffect(onHomeTabReselected) {
        // Each emitted Boolean becomes one HomeTabReselected event, in order.
        onHomeTabReselected.collect { isActive ->
            viewModel.onEvent(HomeEvent.HomeTabReselected(isActive))
        }
    }

    // Collect one-shot effects from the ViewModel and forward to call-site callbacks.
    LaunchedEffect(Unit) {
        // Collection runs for as long as the screen stays in composition, so effects sent while it
        // is gone are not handled here.
        viewModel.effect.collect { effect ->
            when (effect) {
                HomeEffect.NavigateToSettings -> onNavigateToSettings()
                HomeEffect.NavigateToCustomizeTabs -> onNavigateToCustomizeTabs()
                HomeEffect.ShowConsentNotice -> {
                    // If the context is not a FragmentActivity, only this effect is dropped;
                    // return@collect leaves the lambda for this element and collection goes on.
                    val activity = context as? FragmentActivity ?: return@collect
                    // The completion callback is empty, so nothing happens on this screen after
                    // the notice closes.
                    consentManager.showConsentNotice(activity, onConsentCompleted = {})
                }
                HomeEffect.NavigateToLogin -> onNavigateToLogin()
                HomeEffect.NavigateToRegister -> onNavigateToRegister()
                HomeEffect.NavigateToNotificationPreferences -> onNavigateToNotificationPreferences()
                is HomeEffect.ShowError -> {}
            }
        }
    }

    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // Besides the state and the event sink, only hpForceRefresh comes from the view model;
        // every other argument is passed through as received.
        HomeContent(
        state = state,
        onEvent = viewModel::onEvent,
        hpForceRefresh = viewModel.hpForceRefresh,
        stickyBannerSlot = stickyBannerSlot,
        breakingNewsSlot = breakingNewsSlot,
        headerSlot = headerSlot,
        adSlotRenderer = adSlotRenderer,
        verticalCarouselSlot = verticalCarouselSlot,
        onBookmarkClicked = onBookmarkClicked,
        onBookmarkForRemovalClicked = onBookmarkForRemovalClicked,
        onNavigateToArticle = onNavigateToArticle,
        onNavigateFromFeed = onNavigateFromFeed,
        onPlayAudio = onPlayAudio,
        onOpenSectionDetail = onOpenSectionDetail,
        onOpenLocalSectionDetail = onOpenLocalSectionDetail,
        onOpenCitySelector = onOpenCitySelector,
        onNavigateToNotificationPreferences = onNavigateToNotificationPreferences,
        onOpenSystemNotificationSettings = onOpenSystemNotificationSettings,
        onNavigateToVerticalVideo = onNavigateToVerticalVideo,
        onNavigateToContinueReadingHistory = onNavigateToContinueReadingHistory,
        onInterceptGiochiUrl = onInterceptGiochiUrl,
        onBridgeEvent = onBridgeEvent,
        )
    }
}
