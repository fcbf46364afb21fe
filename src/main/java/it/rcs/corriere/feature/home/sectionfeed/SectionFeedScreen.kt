/*
 * Connects one section's feed to Compose by holding a ViewModel per url, rendering its state and
 * feeding it setup and activity events. State flows from the ViewModel into SectionFeedContent,
 * and user actions return through onEvent. One-shot effects come back on a separate flow and
 * become snackbars, host callbacks or a video player launch. A private initializer re-sends
 * Initialize whenever the section parameters change, and the disposal effect marks the outgoing
 * ViewModel inactive.
 */
package it.rcs.corriere.feature.home.sectionfeed

import androidx.activity.compose.LocalActivity
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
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
 * Stateful per-section feed content.
 * Each instance owns its own [SectionFeedViewModel] keyed by [url].
 */
@Composable
fun SectionFeedScreen(
    url: String,
    sectionId: String,
    sectionTitle: String,
    itemsAudioPillsEnabled: Boolean = true,
    boxContinueReadingEnabled: Boolean = false,
    isActive: Boolean = true,
    forceRefreshSignal: Flow<Boolean> = emptyFlow(),
    onLogoVisibilityChanged: (Boolean) -> Unit = {},
    onBookmarkClicked: (String) -> Unit = {},
    onBookmarkForRemovalClicked: (String) -> Unit = {},
    onNavigateFromFeed: (ArticleNavigationTarget, List<String>) -> Unit = { _, _ -> },
    onOpenSectionDetail: (String) -> Unit = {},
    onOpenCitySelector: () -> Unit = {},
    onPlayAudio: (AudioArticle) -> Unit = {},
    onNavigateToContinueReadingHistory: () -> Unit = {},
    onNavigateToVerticalVideo: (videoId: String, contentUrl: String) -> Unit = { _, _ -> },
    adSlotRenderer: @Composable (FeedEntry.AdSlot) -> Unit = {},
    verticalCarouselSlot: @Composable (FeedEntry.Composite.VerticalCarousel) -> Unit = {},
    stickyBannerSlot: @Composable (FeedEntry.AdSlot) -> Unit = {},
    breakingNewsSlot: @Composable (FeedEntry.Composite.BreakingNews?, onCardClicked: () -> Unit, onPlayClicked: () -> Unit) -> Unit = { _, _, _ -> },
    modifier: Modifier = Modifier,
) {
    // Passing url as the key gives each url its own ViewModel instance in the current ViewModel
    // store. A changed url therefore yields a new instance, which restarts every effect below that
    // is keyed on viewModel.
    val viewModel = koinViewModel<SectionFeedViewModel>(key = url)
    // Collection pauses while the lifecycle is below STARTED, and each new state value triggers a
    // recomposition that re-renders SectionFeedContent.
    val state by viewModel.state.collectAsStateWithLifecycle()
    // The same host survives recompositions, so the effect collector and SectionFeedContent both
    // use this one instance for snackbars.
    val snackbarHostState = remember { SnackbarHostState() }
    val context = LocalContext.current
    val videoPlayerLauncher = koinInject<VideoPlayerLauncher>()

    // Initialization lives in its own composable so that its effect restarts only when the section
    // parameters change, not on other state updates.
    SectionFeedInitializer(
        viewModel = viewModel,
        url = url,
        sectionId = sectionId,
        sectionTitle = sectionTitle,
        itemsAudioPillsEnabled = itemsAudioPillsEnabled,
        boxContinueReadingEnabled = boxContinueReadingEnabled,
    )

    // Runs on first composition and again on every change, or when a new url brings a different
    // ViewModel, so the ViewModel always learns the current value.
    LaunchedEffect(viewModel, isActive) {
        viewModel.onEvent(SectionFeedEvent.OnActiveChanged(isActive = isActive))
    }

    // The activity is read here during composition because onDispose is not composable and cannot
    // read a CompositionLocal.
    val activity = LocalActivity.current
    // Keyed on the ViewModel, so this runs when the screen leaves composition or a new url brings a
    // different instance, and always reports the outgoing instance as inactive.
    DisposableEffect(viewModel) {
        onDispose {
            // When there is no activity this evaluates to false, so the event reports a real
            // departure. During a rotation isChangingConfigurations is true, and the event carries
            // true.
            val isConfigurationChange = activity?.isChangingConfigurations == true
            viewModel.onEvent(
                SectionFeedEvent.OnActiveChanged(
                    isActive = false,
                    isConfigurationChange = isConfigurationChange
                )
            )
        }
    }

    LaunchedEffect(viewModel) {
        // The effects are collected one at a time until this effect is cancelled by a new
        // viewModel or by leaving composition. Because showSnackbar suspends until the snackbar is
        // dismissed, any later effects wait during that time. A null contextUrls reaches
        // onNavigateFromFeed as an empty list, and a null videoId or contentUrl reaches
        // onNavigateToVerticalVideo as an empty string.
        viewModel.effect.collect { effect ->
            when (effect) {
                is SectionFeedEffect.ShowSnackbar ->
                    snackbarHostState.showSnackbar(context.getString(effect.messageResId))
                is SectionFeedEffect.NavigateFromFeed ->
                    onNavigateFromFeed(effect.target, effect.contextUrls.orEmpty())
                is SectionFeedEffect.OpenSaveSheet ->
                    onBookmarkClicked(effect.articleId)
                is SectionFeedEffect.OpenSaveSheetForRemoval ->
                    onBookmarkForRemovalClicked(effect.articleId)
                is SectionFeedEffect.PlayAudio -> {
                    onPlayAudio(effect.audio)
                }
                is SectionFeedEffect.NavigateToVideoPlayer ->
                    videoPlayerLauncher.launchDailyMotionPlayer(
                        context = context,
                        videoId = effect.videoId,
                        isLive = effect.isLive,
                        contentUrl = effect.contentUrl,
                        isHomePage = effect.isHomePage,
                        adUnit = effect.adUnit,
                        title = effect.title,
                        editorialDurationSeconds = effect.editorialDurationSeconds,
                        provider = effect.provider,
                        format = effect.format,
                        pageName = effect.pageName,
                        feed = effect.feed,
                        channel = effect.channel,
                        isLiveContent = effect.isLiveContent,
                        section = effect.section,
                    )
                is SectionFeedEffect.NavigateToVerticalVideo ->
                    onNavigateToVerticalVideo(effect.videoId.orEmpty(), effect.contentUrl.orEmpty())
                // This branch matches by equality and has no is check, so
                // NavigateToContinueReadingHistory is a single object rather than a class carrying
                // data.
                SectionFeedEffect.NavigateToContinueReadingHistory ->
                    onNavigateToContinueReadingHistory()
            }
        }
    }

    // Section detail opens with the sectionId held in the ViewModel state, not with the sectionId
    // parameter. When the state holds no sectionId, the click does nothing.
    SectionFeedContent(
        state = state,
        onEvent = viewModel::onEvent,
        snackbarHostState = snackbarHostState,
        onOpenSectionDetail = { state.sectionId?.let(onOpenSectionDetail) },
        onOpenCitySelector = onOpenCitySelector,
        onLogoVisibilityChanged = onLogoVisibilityChanged,
        forceRefreshSignal = forceRefreshSignal,
        adSlotRenderer = adSlotRenderer,
        verticalCarouselSlot = verticalCarouselSlot,
        stickyBannerSlot = stickyBannerSlot,
        breakingNewsSlot = breakingNewsSlot,
        modifier = modifier,
    )
}

/**
 * Sends [SectionFeedEvent.Initialize] whenever the section parameters change.
 */
@Composable
private fun SectionFeedInitializer(
    viewModel: SectionFeedViewModel,
    url: String,
    sectionId: String,
    sectionTitle: String,
    itemsAudioPillsEnabled: Boolean,
    boxContinueReadingEnabled: Boolean,
) {
    // The ViewModel is not one of the keys, but a new ViewModel only appears when url changes, and
    // url is a key, so every new instance still receives Initialize. Recompositions that keep all
    // five values the same do not resend it.
    LaunchedEffect(url, sectionId, sectionTitle, itemsAudioPillsEnabled, boxContinueReadingEnabled) {
        viewModel.onEvent(
            SectionFeedEvent.Initialize(
                url = url,
                sectionId = sectionId,
                sectionTitle = sectionTitle,
                itemsAudioPillsEnabled = itemsAudioPillsEnabled,
                boxContinueReadingEnabled = boxContinueReadingEnabled,
            )
        )
    }
}
