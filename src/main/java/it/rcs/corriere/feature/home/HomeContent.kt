/*
 * Builds the home screen from a HomeState: a scaffold with a top bar that can collapse, a section
 * tab row, and a horizontal pager whose pages each render one section. It also places a login wall
 * dialog and a notifications prompt alongside it. State flows down from HomeState. Every user
 * action flows back up, either as a HomeEvent through onEvent or through one of the navigation
 * callbacks, which are passed unchanged through HomeContent, HomeScaffold, SectionPagerContent and
 * HomeContentBody. The selected section index lives only in HomeState: the pager follows it
 * through an effect and reports settled swipes back as SelectSection. The top bar's visibility is
 * local state in HomeScaffold, and only the selected section's body writes to it. When the section
 * list is empty, the pager is skipped and a single body shows a shimmer or a stub instead.
 */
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
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.mutableStateOf
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import it.rcs.corriere.core.designsystem.R as DesignSystemR
import it.rcs.corriere.core.designsystem.atoms.CorriereProfileActionIcon
import it.rcs.corriere.core.designsystem.components.CorriereTopBar
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.LaunchedEffect
import it.rcs.corriere.core.designsystem.components.CorriereSectionTabRow
import it.rcs.corriere.core.designsystem.components.SectionTab
import it.rcs.corriere.core.designsystem.components.editorial.CorriereSectionTabRowSkeleton
import it.rcs.corriere.feature.home.section.isAllSections
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import androidx.compose.foundation.layout.fillMaxWidth
import it.rcs.corriere.core.designsystem.components.editorial.placeholder.FeedShimmerPlaceholder
import it.rcs.corriere.feature.home.allsections.AllSectionsScreen
import it.rcs.corriere.feature.home.hp.HomeFeedScreen
import it.rcs.corriere.feature.home.section.isBridgedWebView
import it.rcs.corriere.feature.home.section.isHome
import it.rcs.corriere.feature.home.section.isNative
import it.rcs.corriere.feature.home.sectionfeed.SectionFeedScreen
import it.rcs.corriere.feature.home.sectionfeed.SectionWebViewContent
import it.rcs.corriere.feature.home.ultimenews.UltimeNewsScreen
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.bodyMediumReading
import androidx.compose.foundation.background
import androidx.compose.ui.text.style.TextAlign
import it.rcs.corriere.core.designsystem.layout.column.pageColumnPadding

// Home screen entry point: hands the page state and its callbacks to the page scaffold,
// then shows the login wall dialog and the notifications prompt on top of it.
@Composable
fun HomeContent(
    state: HomeState,
    onEvent: (HomeEvent) -> Unit = {},
    hpForceRefresh: Flow<Boolean> = emptyFlow(),
    stickyBannerSlot: @Composable (FeedEntry.AdSlot) -> Unit = {},
    breakingNewsSlot: @Composable (FeedEntry.Composite.BreakingNews?, onClick: () -> Unit, onInteraction: () -> Unit) -> Unit = { _, _, _ -> },
    headerSlot: @Composable () -> Unit = {},
    adSlotRenderer: @Composable ((FeedEntry.AdSlot) -> Unit) = {},
    verticalCarouselSlot: @Composable (FeedEntry.Composite.VerticalCarousel) -> Unit = {},
    onBookmarkClicked: (String) -> Unit = {},
    onBookmarkForRemovalClicked: (String) -> Unit = {},
    onNavigateToArticle: (url: String, bookmarkedIds: List<String>) -> Unit = { _, _ -> },
    onNavigateFromFeed: (ArticleNavigationTarget, List<String>?) -> Unit = { _, _ -> },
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
    // Read from HomeState and handed to the bottom sheet below as its visible argument, so whether
    // the prompt shows is decided by the state and not held locally here.
    val showNotificationPrompt = state.showNotificationPrompt
    // All callbacks go through unchanged, so HomeContent adds no behaviour of its own apart from
    // the dialog and the prompt composed after this call.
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
    // Composed only while the flag is set. The dialog gets the same onEvent as the rest of the
    // screen, so its actions reach the same handler.
    if (state.showLoginWallDialog) {
        LoginWallDialog(
            onEvent = onEvent,
        )
    }
    // Keyed on onEvent, so the bottom sheet keeps the same lambda instance across recompositions
    // and gets a new one only when the handler itself is replaced.
    val onEnableClick = remember(onEvent) {
        { onEvent(HomeEvent.NotificationPromptCtaClicked) }
    }
    // Keyed the same way as onEnableClick. Dismissing only emits NotificationPromptDismissed and
    // changes no local flag, so the sheet stays visible until HomeState stops requesting it.
    val onDismissClick = remember(onEvent) {
        { onEvent(HomeEvent.NotificationPromptDismissed) }
    }
    // Always composed. Whether anything appears is left entirely to the visible argument.
    HomeNotificationsPromptBottomSheet(
        visible = showNotificationPrompt,
        onCtaClick = onEnableClick,
        onDismiss = onDismissClick
    )
}

/**
 * Owns the top bar visibility flag, shares it between the bar and the content, and picks between
 * the section pager and a single body depending on whether HomeState has any sections.
 */
@Composable
private fun HomeScaffold(
    state: HomeState,
    onEvent: (HomeEvent) -> Unit,
    hpForceRefresh: Flow<Boolean> = emptyFlow(),
    stickyBannerSlot: @Composable (FeedEntry.AdSlot) -> Unit,
    breakingNewsSlot: @Composable (FeedEntry.Composite.BreakingNews?, () -> Unit, () -> Unit) -> Unit,
    headerSlot: @Composable () -> Unit,
    adSlotRenderer: @Composable (FeedEntry.AdSlot) -> Unit,
    verticalCarouselSlot: @Composable (FeedEntry.Composite.VerticalCarousel) -> Unit,
    onBookmarkClicked: (String) -> Unit = {},
    onOpenSectionDetail: (String) -> Unit = {},
    onOpenLocalSectionDetail: (String) -> Unit = {},
    onOpenCitySelector: () -> Unit = {},
    onBookmarkForRemovalClicked: (String) -> Unit = {},
    onNavigateToArticle: (articleId: String, sectionFilter: List<String>) -> Unit = { _, _ -> },
    onNavigateFromFeed: (target: ArticleNavigationTarget, sectionFilter: List<String>?) -> Unit = { _, _ -> },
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
    // feeds report their logo visibility into shouldShowTopBar, which shows or collapses the bar.
    Scaffold(
        topBar = {
            HomeScaffoldTopBar(
                homeState = state,
                drawerOpen = shouldShowTopBar.value,
                onEvent = onEvent,
            )
        },
        contentWindowInsets = WindowInsets(0, 0, 0, 0),
        modifier = modifier,
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
        ) {
            // The pager is used only when there is at least one section. With an empty list the
            // body is shown for the selected index, so the shimmer, stub and error banner appear.
            if (state.sections.isNotEmpty()) {
                // The weight(1f) modifier is created in this Column's scope and ends up on the
                // HorizontalPager, which is a direct child of this Column. The tab row and the
                // header therefore take their natural heights, and the pager fills the rest. The
                // logo callback writes into shouldShowTopBar, which recomposes the top bar.
                SectionPagerContent(
                    state = state,
                    onEvent = onEvent,
                    hpForceRefresh = hpForceRefresh,
                    stickyBannerSlot = stickyBannerSlot,
                    breakingNewsSlot = breakingNewsSlot,
                    headerSlot = headerSlot,
                    adSlotRenderer = adSlotRenderer,
                    verticalCarouselSlot = verticalCarouselSlot,
                    onLogoVisibilityChanged = { visible -> shouldShowTopBar.value = visible },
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
                    modifier = Modifier.weight(1f),
                )
            } else {
                // Reached only with an empty section list, so the body finds no section and shows
                // the shimmer or the stub; the bootstrap error banner can still appear above it.
                // headerSlot is not passed here, so no header is shown in this case.
                HomeContentBody(
                    state = state,
                    currentSectionIndex = state.selectedSectionIndex,
                    onEvent = onEvent,
                    hpForceRefresh = hpForceRefresh,
                    stickyBannerSlot = stickyBannerSlot,
                    breakingNewsSlot = breakingNewsSlot,
                    adSlotRenderer = adSlotRenderer,
                    verticalCarouselSlot = verticalCarouselSlot,
                    onLogoVisibilityChanged = { visible -> shouldShowTopBar.value = visible },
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
                    modifier = Modifier.weight(1f),
                )
            }
        }
    }
}

/**
 * Shows the logo bar with a single profile action. The icon reflects isLoggedIn, and a tap emits
 * ProfileClicked instead of navigating directly.
 */
@Composable
private fun HomeScaffoldTopBar(
    homeState: HomeState,
    drawerOpen: Boolean,
    onEvent: (HomeEvent) -> Unit,
) {
    // The navigation icon is hidden, and visible is passed straight from drawerOpen.
    CorriereTopBar(
        logoPainter = painterResource(DesignSystemR.drawable.corriere_standard_logo),
        logoContentDescription = stringResource(R.string.home_logo_content_description),
        visible = drawerOpen,
        actions = {
            CorriereProfileActionIcon(
                isLoggedIn = homeState.isLoggedIn,
                onClick = { onEvent(HomeEvent.ProfileClicked) },
                contentDescription = stringResource(R.string.home_profile_content_description),
            )
        },
    )
}

/**
 * Pager of feed content, one page per section. State is owned by the ViewModel
 * (single source of truth): [HomeState.selectedSectionIndex] is the selected
 * section index and drives the pager via an effect; swipes are reported back to
 * the ViewModel via [HomeEvent.SelectSection] on settle.
 */
@Composable
private fun SectionPagerContent(
    state: HomeState,
    onEvent: (HomeEvent) -> Unit,
    hpForceRefresh: Flow<Boolean> = emptyFlow(),
    stickyBannerSlot: @Composable (FeedEntry.AdSlot) -> Unit,
    breakingNewsSlot: @Composable (FeedEntry.Composite.BreakingNews?, onTap: () -> Unit, onDismiss: () -> Unit) -> Unit,
    headerSlot: @Composable () -> Unit,
    adSlotRenderer: @Composable (FeedEntry.AdSlot) -> Unit,
    verticalCarouselSlot: @Composable (FeedEntry.Composite.VerticalCarousel) -> Unit,
    onLogoVisibilityChanged: (Boolean) -> Unit = {},
    onBookmarkClicked: (String) -> Unit = {},
    onBookmarkForRemovalClicked: (String) -> Unit = {},
    onNavigateToArticle: (String, List<String>) -> Unit = { _, _ -> },
    onNavigateFromFeed: (ArticleNavigationTarget, List<String>?) -> Unit = { _, _ -> },
    onPlayAudio: (AudioArticle) -> Unit = {},
    onOpenSectionDetail: (String) -> Unit = {},
    onOpenLocalSectionDetail: (String) -> Unit = {},
    onOpenCitySelector: () -> Unit = {},
    onNavigateToNotificationPreferences: () -> Unit = {},
    onOpenSystemNotificationSettings: () -> Unit = {},
    onNavigateToVerticalVideo: (String, String) -> Unit = { _, _ -> },
    onNavigateToContinueReadingHistory: () -> Unit = {},
    onInterceptGiochiUrl: (String) -> Boolean = { false },
    onBridgeEvent: (BridgeInboundEvent) -> Unit = {},
    modifier: Modifier = Modifier,
) {
    // initialPage is read only when the pager state is first created; later changes to
    // selectedSectionIndex reach the pager through the effect below. pageCount is a lambda, so a
    // new sections list changes the page count without recreating the state.
    val pagerState = rememberPagerState(
        initialPage = state.selectedSectionIndex,
        pageCount = { state.sections.size },
    )
    // Tracks the id of the previously selected section.
    val previousSelectedId = remember { mutableStateOf<String?>(state.sections.getOrNull(state.selectedSectionIndex)?.id) }

    // Show the logo again whenever the selected section changes.
    LaunchedEffect(state.selectedSectionIndex) {
        // Also runs on first composition, so the bar starts visible whenever the pager appears,
        // and each change of selection undoes any collapse caused by the previous section's
        // scrolling.
        onLogoVisibilityChanged(true)
    }

    // React to the ViewModel's selectedSectionIndex: drive the pager.
    // Keyed only on selectedSectionIndex/sections, not the full state.
    LaunchedEffect(state.selectedSectionIndex, state.sections) {
        // target can be out of range, for example index 4 with three sections. In that case
        // section and sectionId are null and isSameSection below is false.
        val target = state.selectedSectionIndex
        val section = state.sections.getOrNull(target)
        val sectionId = section?.id

        // When the pager is already on target, no scroll happens and only previousSelectedId is
        // updated. This is the case after a swipe settles and the ViewModel echoes the new index
        // back.
        if (pagerState.currentPage != target) {
            // True when the section at target has the id recorded last time but sits at a
            // different page. That happens when the sections list changes and the same section
            // moves to another index; the pager then jumps there without an animation.
            val isSameSection = sectionId != null && sectionId == previousSelectedId.value
            // Example: from current page 2, a target of 3 or 1 gives a distance of 1 and a single
            // animated slide. From page 0, a target of 5 gives 5 and an instant jump.
            val isAdjacentMove = kotlin.math.abs(target - pagerState.currentPage) == 1

            // Branches are checked in order, so a same-section move is never animated, even when
            // it is only one page away.
            when {
                // Same section -> Instant scroll
                isSameSection -> {
                    pagerState.scrollToPage(target)
                }
                // Adjacent move -> Single slide animation
                isAdjacentMove -> {
                    // Suspends until the slide ends. If selectedSectionIndex or sections change
                    // meanwhile, this effect is cancelled and restarted with the new target.
                    pagerState.animateScrollToPage(target)
                }
                // Distant move -> Instant jump to prevent scrolling multiple cards
                else -> {
                    pagerState.scrollToPage(target)
                }
            }
        }

        // Recorded after every run, including runs with no scroll and runs with an out-of-range
        // index (null). The next run therefore compares against the section selected now.
        previousSelectedId.value = sectionId
    }

    // Report swipes to the ViewModel: when the user finishes settling on a new
    // page, select it.
    LaunchedEffect(pagerState, state.selectedSectionIndex) {
        // snapshotFlow first emits the current settledPage, and drop(1) skips it, so only settles
        // that happen after the effect starts are reported. The filter compares against the index
        // captured when the effect launched. Because the effect restarts whenever
        // selectedSectionIndex changes, settling on the page the ViewModel already selected, as
        // after a programmatic scroll, sends no event.
        androidx.compose.runtime.snapshotFlow { pagerState.settledPage }
            .drop(1)
            .filter { page -> page != state.selectedSectionIndex }
            .collect { page -> onEvent(HomeEvent.SelectSection(page)) }
    }

    // Rebuilt only when the sections list changes. Each section maps to its id and name in list
    // order, so a tab index always equals the matching pager page index.
    val tabs = remember(state.sections) {
        state.sections.map { section -> SectionTab(id = section.id, name = section.name) }
    }
    // Based on the selected index, not on the page visible in the middle of a swipe. False when
    // that index has no section.
    val isAllSections = state.sections.getOrNull(state.selectedSectionIndex)?.isAllSections() == true
    // The skeleton replaces only the tab row; the header and the pager below are still composed
    // while the preferences load.
    if (state.isMenuPreferencesLoading) {
        // Show a skeleton tab row while the menu preferences are loading
        CorriereSectionTabRowSkeleton()
    } else {
        // A tab tap does not move the pager here. It emits SelectSection, and the pager moves only
        // when the new index comes back in HomeState through the effect above.
        CorriereSectionTabRow(
            sections = tabs,
            selectedIndex = state.selectedSectionIndex,
            onSectionSelected = { index -> onEvent(HomeEvent.SelectSection(index)) },
            onMoreClick = { onEvent(HomeEvent.MoreSectionsClicked) },
        )
    }
    // The header slot is hidden on the "All sections" page.
    if (!isAllSections) {
        // Sits between the tab row and the pager as a separate child, so its height is taken from
        // the space the weighted pager would otherwise fill.
        headerSlot()
    }
    // Each page gets its own HomeContentBody with its page index. The pager can compose pages next
    // to the selected one, which is why the body compares its index with selectedSectionIndex. The
    // key keeps a page's state attached to its section id when sections are reordered; the page_
    // string is used only when the index has no section.
    HorizontalPager(
        state = pagerState,
        modifier = modifier,
        // Stable key per section id.
        key = { index -> state.sections.getOrNull(index)?.id ?: "page_$index" },
    ) { page ->
        HomeContentBody(
            state = state,
            currentSectionIndex = page,
            onEvent = onEvent,
            hpForceRefresh = hpForceRefresh,
            stickyBannerSlot = stickyBannerSlot,
            breakingNewsSlot = breakingNewsSlot,
            adSlotRenderer = adSlotRenderer,
            verticalCarouselSlot = verticalCarouselSlot,
            onLogoVisibilityChanged = onLogoVisibilityChanged,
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
            modifier = Modifier.fillMaxSize(),
        )
    }
}

/**
 * Section content composable. Renders, for the section at [currentSectionIndex], the
 * appropriate content:
 *
 * - all-sections section → [AllSectionsScreen]
 * - id == "ultime_news" → [UltimeNewsScreen]
 * - home section with a feed URL → [HomeFeedScreen]
 * - other native sections with a feed URL → [SectionFeedScreen]
 * - bridged WebView sections with a feed URL → [SectionWebViewContent]
 * - no section yet → shimmer placeholder while loading, otherwise a stub placeholder.
 */
@Composable
private fun HomeContentBody(
    state: HomeState,
    currentSectionIndex: Int,
    onEvent: (HomeEvent) -> Unit,
    hpForceRefresh: kotlinx.coroutines.flow.Flow<Boolean> = kotlinx.coroutines.flow.emptyFlow(),
    stickyBannerSlot: @Composable (FeedEntry.AdSlot) -> Unit = {},
    breakingNewsSlot: @Composable (
        FeedEntry.Composite.BreakingNews?,
        () -> Unit,
        () -> Unit,
    ) -> Unit = { _, _, _ -> },
    /** Renderer for in-feed ad slots. */
    adSlotRenderer: @Composable (FeedEntry.AdSlot) -> Unit,
    /** VerticalCarousel composite renderer — passed to SectionFeedScreen + HomeFeedScreen. */
    verticalCarouselSlot: @Composable (FeedEntry.Composite.VerticalCarousel) -> Unit,
    /** Toggles the header logo visibility; only forwarded for the selected section. */
    onLogoVisibilityChanged: (Boolean) -> Unit = { },
    /** Bookmark callback for feed cards. */
    onBookmarkClicked: (articleId: String) -> Unit = {},
    /** Bookmark-removal callback for boxContinueReadingEnabled feeds. */
    onBookmarkForRemovalClicked: (articleId: String) -> Unit = {},
    /** Navigate to article detail (article card tap). */
    onNavigateToArticle: (shortcodeOrUrl: String, pageIds: List<String>) -> Unit = { _, _ -> },
    /** Navigate to article detail by target (ArticleNavigationTarget). */
    onNavigateFromFeed: (target: ArticleNavigationTarget, pageIds: List<String>?) -> Unit = { _, _ -> },
    /** Audio play callback. */
    onPlayAudio: (AudioArticle) -> Unit = {},
    /** Open a section detail for the given sectionId. */
    onOpenSectionDetail: (sectionId: String) -> Unit = {},
    /** Open the local section detail for the given sectionId. */
    onOpenLocalSectionDetail: (sectionId: String) -> Unit = {},
    /** Open the city selector. */
    onOpenCitySelector: () -> Unit = {},
    /** Navigate to the native notification-preferences screen. Forwarded to UltimeNewsScreen. */
    onNavigateToNotificationPreferences: () -> Unit = {},
    /** Open the system notification settings. Forwarded to UltimeNewsScreen. */
    onOpenSystemNotificationSettings: () -> Unit = {},
    /** Navigate to the native vertical-video player for a reel.
     *  Forwarded to HomeFeedScreen + SectionFeedScreen. */
    onNavigateToVerticalVideo: (reelId: String, articleId: String) -> Unit = { _, _ -> },
    /** Navigate to the history detail screen. Forwarded to HomeFeedScreen + SectionFeedScreen. */
    onNavigateToContinueReadingHistory: () -> Unit = {},
    /** WebView navigation guard for bridged WebView sections (SectionWebViewContent).
     *  Returns true to intercept. */
    onInterceptGiochiUrl: (url: String) -> Boolean = { false },
    /** WebView bridge inbound event handler. */
    onBridgeEvent: (BridgeInboundEvent) -> Unit = {},
    modifier: Modifier = Modifier,
) {
    // A Column, so the optional error banner takes its natural height at the top and
    // contentModifier's weight gives every content branch the remaining height.
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Error banner shown when the bootstrap failed.
        if (state.hasBootstrapError) {
            // Shown above every kind of content, including the shimmer and the stub placeholder.
            BootstrapErrorBanner()
        }

        // Determine current section — null safe.
        val section = state.sections.getOrNull(currentSectionIndex)

        // weight(1f) is available only because this is built inside the Column's scope. Every
        // branch of the when below uses this modifier.
        val contentModifier = Modifier
            .weight(1f)
            .fillMaxWidth()

        // Wrap onLogoVisibilityChanged so only the currently selected section
        // (currentSectionIndex == state.selectedSectionIndex) can toggle the logo.
        val isSelectedSection = currentSectionIndex == state.selectedSectionIndex
        // Example: with selectedSectionIndex 2, the pager may compose page 1 beside it. Logo
        // reports from page 1's feed are dropped, so scrolling in a page that is not selected
        // never hides or shows the top bar.
        val rawLogoCallback = onLogoVisibilityChanged
        // Keyed on both values, so a new wrapper is made only when the page's selected status or
        // the underlying callback changes.
        val guardedLogoCallback: (Boolean) -> Unit = remember(isSelectedSection, rawLogoCallback) {
            { visible -> if (isSelectedSection) rawLogoCallback(visible) }
        }

        when {
            // No section yet and loading → shimmer placeholder.
            section == null && state.isLoading -> {
                // Applies only when loading and no section exists at this index. Loading with a
                // valid section falls through to that section's own screen.
                FeedShimmerPlaceholder(modifier = contentModifier)
            }
            // Empty / sections not yet loaded — minimal stub.
            section == null -> {
                // A fixed name is used because there is no section to read one from.
                SectionStubPlaceholder(
                    sectionName = "Home",
                    modifier = contentModifier,
                )
            }
            // Dispatch by section type.
            section.isAllSections() -> {
                // Remembered so the lambda reference stays stable across recompositions.
                val onSectionSelected: (String) -> Unit = remember(state, onEvent) {
                    { sectionId: String ->
                        // Find the index of the section with that id and dispatch SelectSection.
                        val idx = state.sections.indexOfFirst { it.id == sectionId }
                        // A negative index means no section has that id, and nothing is
                        // dispatched. Because the lambda is keyed on state, it always searches the
                        // current sections list.
                        if (idx >= 0) onEvent(HomeEvent.SelectSection(idx))
                    }
                }
                // isActive tells the screen whether its page is the selected one. Moves to another
                // tab go through onSectionSelected by section id, which is turned into an index
                // above.
                AllSectionsScreen(
                    onSectionNavigationRequested = onSectionSelected,
                    onOpenSectionDetail = onOpenSectionDetail,
                    onOpenLocalSectionDetail = onOpenLocalSectionDetail,
                    onOpenCitySelector = onOpenCitySelector,
                    isActive = isSelectedSection,
                    modifier = contentModifier,
                )
            }
            // Matched by id before the home, native and WebView checks. Since the first matching
            // branch wins, a section with this id always gets UltimeNewsScreen, whatever its type.
            section.id == "ultime_news" -> {
                // Selects the "home" section, remembered for the same stability reason.
                val onHomeSelected: () -> Unit = remember(state, onEvent) {
                    {
                        // Searches by the literal id home. If no section has that id, tapping does
                        // nothing.
                        val homeIdx = state.sections.indexOfFirst { it.id == "home" }
                        if (homeIdx >= 0) onEvent(HomeEvent.SelectSection(homeIdx))
                    }
                }
                // Unlike the other feed branches, this branch does not require a non-null feedUrl.
                // section.feedUrl is passed as it is.
                UltimeNewsScreen(
                    url = section.feedUrl,
                    categories = section.categories,
                    onNavigateToArticle = onNavigateToArticle,
                    onNavigateToNotificationPreferences = onNavigateToNotificationPreferences,
                    onNavigateFromFeed = onNavigateFromFeed,
                    onOpenSystemNotificationSettings = onOpenSystemNotificationSettings,
                    onNavigateToHome = onHomeSelected,
                    onBookmarkClicked = onBookmarkClicked,
                    onLogoVisibilityChanged = guardedLogoCallback,
                    isActive = isSelectedSection,
                    adSlotRenderer = adSlotRenderer,
                    stickyBannerSlot = stickyBannerSlot,
                    modifier = contentModifier,
                )
            }
            // Requires both the home check and a feed URL. A home section without a URL falls
            // through to the later branches and, if none match, to the stub.
            section.isHome() && section.feedUrl != null -> {
                // itemsAudioPillsEnabled + boxContinueReadingEnabled toggles read from section metadata.
                HomeFeedScreen(
                    url = section.feedUrl,
                    itemsAudioPillsEnabled = section.itemsAudioPillsEnabled,
                    boxContinueReadingEnabled = section.boxContinueReadingEnabled,
                    isActive = isSelectedSection,
                    forceRefreshSignal = hpForceRefresh,
                    onLogoVisibilityChanged = guardedLogoCallback,
                    onBookmarkClicked = onBookmarkClicked,
                    onBookmarkForRemovalClicked = onBookmarkForRemovalClicked,
                    onNavigateFromFeed = onNavigateFromFeed,
                    onPlayAudio = onPlayAudio,
                    adSlotRenderer = adSlotRenderer,
                    verticalCarouselSlot = verticalCarouselSlot,
                    stickyBannerSlot = stickyBannerSlot,
                    breakingNewsSlot = breakingNewsSlot,
                    onNavigateToVerticalVideo = onNavigateToVerticalVideo,
                    onNavigateToContinueReadingHistory = onNavigateToContinueReadingHistory,
                    modifier = contentModifier,
                )
            }
            // A section with id home reaches this branch only if it failed the home branch above.
            // The id checks for the refresh signal and the breaking-news slot below therefore
            // apply only to such a section; every other native section gets an empty flow and a
            // no-op slot.
            section.isNative() && section.feedUrl != null -> {
                // Native non-home section feed; itemsAudioPillsEnabled and
                // boxContinueReadingEnabled come from the section metadata.
                SectionFeedScreen(
                    url = section.feedUrl,
                    sectionId = section.id,
                    sectionTitle = section.name,
                    itemsAudioPillsEnabled = section.itemsAudioPillsEnabled,
                    boxContinueReadingEnabled = section.boxContinueReadingEnabled,
                    isActive = isSelectedSection,
                    // Only the "home" section gets the force-refresh trigger.
                    forceRefreshSignal = if (section.id == "home") hpForceRefresh else kotlinx.coroutines.flow.emptyFlow(),
                    onLogoVisibilityChanged = guardedLogoCallback,
                    onBookmarkClicked = onBookmarkClicked,
                    onBookmarkForRemovalClicked = onBookmarkForRemovalClicked,
                    onNavigateFromFeed = onNavigateFromFeed,
                    onPlayAudio = onPlayAudio,
                    onNavigateToVerticalVideo = onNavigateToVerticalVideo,
                    onOpenSectionDetail = onOpenSectionDetail,
                    onOpenCitySelector = onOpenCitySelector,
                    onNavigateToContinueReadingHistory = onNavigateToContinueReadingHistory,
                    adSlotRenderer = adSlotRenderer,
                    verticalCarouselSlot = verticalCarouselSlot,
                    stickyBannerSlot = stickyBannerSlot,
                    // Only the "home" section gets the BreakingNews renderer.
                    breakingNewsSlot = if (section.id == "home") breakingNewsSlot else { _, _, _ -> },
                    modifier = contentModifier,
                )
            }
            // Bridged sections get only the URL and the two WebView callbacks. No isActive flag
            // and no logo callback are passed, so these pages never change the top bar.
            section.isBridgedWebView() && section.feedUrl != null -> {
                SectionWebViewContent(
                    url = section.feedUrl,
                    onInterceptGiochiUrl = onInterceptGiochiUrl,
                    onBridgeEvent = onBridgeEvent,
                    modifier = contentModifier,
                )
            }
            else -> {
                // Unknown section type or no feedUrl — stub fallback.
                SectionStubPlaceholder(
                    sectionName = section.name,
                    modifier = contentModifier,
                )
            }
        }
    }
}

/**
 * Centres a section name above a fixed under-development line. It is used for sections no branch
 * can render, and for the no-section state when nothing is loading.
 */
@Composable
private fun SectionStubPlaceholder(
    sectionName: String,
    modifier: Modifier = Modifier,
) {
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The name uses headlineSmall on onSurface. The message below uses the reading body
            // style in the muted onSurfaceVariant colour, with a small top gap.
            Text(
                text = sectionName,
                style = MaterialTheme.typography.headlineSmall,
                color = MaterialTheme.colorScheme.onSurface,
            )
            // The message comes from a string resource, so only the section name differs between
            // stubs.
            Text(
                text = stringResource(R.string.tab_stub_under_development),
                modifier = Modifier.padding(top = Spacing.sm),
                style = MaterialTheme.typography.bodyMediumReading,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
    }
}

/**
 * Full-width notice that HomeContentBody shows while hasBootstrapError is set. It is as tall as
 * its text plus padding, and the content below keeps the rest.
 */
@Composable
private fun BootstrapErrorBanner(modifier: Modifier = Modifier) {
    // pageColumnPadding comes before background, so the coloured area is inset by the page column
    // padding. The padding after background spaces the text inside the colour.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .pageColumnPadding()
            .background(MaterialTheme.colorScheme.errorContainer)
            .padding(horizontal = Spacing.md, vertical = Spacing.sm),
        contentAlignment = Alignment.Center,
    ) {
        // Centred text in onErrorContainer so it contrasts with the errorContainer background set
        // on the box.
        Text(
            text = stringResource(R.string.home_bootstrap_error_banner),
            color = MaterialTheme.colorScheme.onErrorContainer,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMediumReading,
        )
    }
}
