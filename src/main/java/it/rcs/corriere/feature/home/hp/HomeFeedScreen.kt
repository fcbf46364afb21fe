package it.rcs.corriere.feature.home.hp

import androidx.activity.compose.LocalActivity
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import it.rcs.corriere.core.common.video.VideoPlayerLauncher
import it.rcs.corriere.core.domain.article.model.AudioArticle
import it.rcs.corriere.core.domain.feed.model.ArticleNavigationTarget
import it.rcs.corriere.core.domain.feed.model.FeedEntry
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel

/**
 * ### HomeFeedScreen (HomeFeed Entry Point)
 *
 * Entry point for the Home feed. The screen wires the view model, its state and
 * one-shot effects to [HomeFeedContent], and renders ads, vertical carousels,
 * sticky banners and breaking news through injected slots.
 *
 * #### Architecture
 * [HomeFeedScreen] is the public Composable entry point.
 *
 * [HomeFeedContent] is the stateless content layer.
 *
 * @param url Unique ID or initial URL for the feed.
 * @param itemsAudioPillsEnabled Controls indicator visibility for audio items.
 * @param boxContinueReadingEnabled Configuration switch for the "Continue reading" card.
 * @param isActive Whether this feed is currently the active surface. Defaults to `true`.
 * @param forceRefreshSignal Items emitted by the caller request a feed refresh.
 * @param onLogoVisibilityChanged Called when the logo in the feed becomes visible or hidden.
 * @param onBookmarkClicked Callback to initiate save-for-later.
 * @param onBookmarkForRemovalClicked Callback to initiate save-for-later removal.
 * @param onNavigateFromFeed Callback to dispatch a tap on a card target.
 * @param onPlayAudio Callback to play an audio article.
 * @param onNavigateToVerticalVideo Opens a vertical video from its id and content url.
 * @param onNavigateToContinueReadingHistory Navigates to the continue-reading history.
 * @param verticalCarouselSlot Renders the vertical carousel.
 * @param stickyBannerSlot Renders sticky ads.
 * @param breakingNewsSlot Renders breaking news blocks.
 */
@Composable
public fun HomeFeedScreen(
    url: String,
    itemsAudioPillsEnabled: Boolean = true,
    boxContinueReadingEnabled: Boolean = false,
    isActive: Boolean = true,
    forceRefreshSignal: Flow<Boolean> = emptyFlow(),
    onLogoVisibilityChanged: (Boolean) -> Unit = {},
    onBookmarkClicked: (String) -> Unit = {},
    onBookmarkForRemovalClicked: (String) -> Unit = {},
    onNavigateFromFeed: (ArticleNavigationTarget, List<String>) -> Unit = { _, _ -> },
    onPlayAudio: (AudioArticle) -> Unit = {},
    adSlotRenderer: @Composable (FeedEntry.AdSlot) -> Unit = {},
    verticalCarouselSlot: @Composable (FeedEntry.Composite.VerticalCarousel) -> Unit = {},
    stickyBannerSlot: @Composable (FeedEntry.AdSlot) -> Unit = {},
    breakingNewsSlot: @Composable (FeedEntry.Composite.BreakingNews?, onDismiss: () -> Unit, onNavigate: () -> Unit) -> Unit = { _, _, _ -> },
    onNavigateToVerticalVideo: (videoId: String, contentUrl: String) -> Unit = { _, _ -> },
    onNavigateToContinueReadingHistory: () -> Unit = {},
    modifier: Modifier = Modifier,
) {
    // ViewModel fetched via Koin, keyed to the feed url.
    val viewModel: HomeFeedViewModel = koinViewModel(key = url)

    // UI state collected from lifecycle (stops collecting when app goes to background)
    val state by viewModel.state.collectAsStateWithLifecycle()

    // Context and snackbar management
    val snackbarHostState = remember { SnackbarHostState() }
    // Used by the collector to resolve snackbar strings and to launch the video player.
    val context = LocalContext.current
    val videoPlayerLauncher = koinInject<VideoPlayerLauncher>()

    // Initialize the feed whenever its inputs change
    LaunchedEffect(url, itemsAudioPillsEnabled, boxContinueReadingEnabled) {
        // Runs on first composition and again whenever url or either flag changes. A new url also
        // yields a different view model, because koinViewModel is keyed by it.
        viewModel.onEvent(
            HomeFeedEvent.Initialize(
                url = url,
                itemsAudioPillsEnabled = itemsAudioPillsEnabled,
                boxContinueReadingEnabled = boxContinueReadingEnabled,
            )
        )
    }

    // Propagate the active state to the view model
    LaunchedEffect(viewModel, isActive) {
        // Also fires on first composition, so the view model always receives the initial value.
        // After that it fires only when isActive or the view model instance changes.
        viewModel.onEvent(HomeFeedEvent.OnActiveChanged(isActive))
    }

    // Read here because dispose is not composable and cannot read LocalActivity itself.
    val activity = LocalActivity.current
    // Keyed to the view model, so this runs once per view model instance, and dispose fires when the
    // screen leaves composition or the view model changes. Changes to isActive alone never trigger it.
    DisposableEffect(viewModel) {
        ActiveChangeDisposable(viewModel, activity)
    }

    // Bind one-time side-effects (Snackbars and Navigation)
    LaunchedEffect(viewModel) {
        // The collector captures the callbacks once, when this effect starts. Lambdas passed on
        // later recompositions are not used until the view model instance changes. Effects are
        // handled one at a time, in emission order.
        viewModel.effect.collect(
            HomeFeedEffectCollector(
                snackbarHostState = snackbarHostState,
                context = context,
                onNavigateFromFeed = onNavigateFromFeed,
                videoPlayerLauncher = videoPlayerLauncher,
                onBookmarkClicked = onBookmarkClicked,
                onBookmarkForRemovalClicked = onBookmarkForRemovalClicked,
                onPlayAudio = onPlayAudio,
                onNavigateToVerticalVideo = onNavigateToVerticalVideo,
                onNavigateToContinueReadingHistory = onNavigateToContinueReadingHistory,
            )
        )
    }

    // One method reference per view model, so the onEvent argument keeps its identity across
    // recompositions.
    val stableOnEvent = remember(viewModel) { viewModel::onEvent }

    HomeFeedContent(
        state = state,
        onEvent = stableOnEvent,
        snackbarHostState = snackbarHostState,
        onLogoVisibilityChanged = onLogoVisibilityChanged,
        forceRefreshSignal = forceRefreshSignal,
        adSlotRenderer = adSlotRenderer,
        verticalCarouselSlot = verticalCarouselSlot,
        stickyBannerSlot = stickyBannerSlot,
        breakingNewsSlot = breakingNewsSlot,
        modifier = modifier,
    )
}
