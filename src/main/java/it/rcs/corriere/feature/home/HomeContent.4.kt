package it.rcs.corriere.feature.home

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import it.rcs.corriere.core.common.webview.bridge.BridgeInboundEvent
import it.rcs.corriere.core.designsystem.components.CorriereSectionTabRow
import it.rcs.corriere.core.designsystem.components.SectionTab
import it.rcs.corriere.core.designsystem.components.editorial.CorriereSectionTabRowSkeleton
import it.rcs.corriere.core.domain.article.model.AudioArticle
import it.rcs.corriere.core.domain.feed.model.ArticleNavigationTarget
import it.rcs.corriere.core.domain.feed.model.FeedEntry
import it.rcs.corriere.feature.home.section.isAllSections
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filter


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
    breakingNewsSlot: @Composable (FeedEntry.Composite.BreakingNews, onTap: () -> Unit, onDismiss: () -> Unit) -> Unit,
    headerSlot: @Composable () -> Unit,
    adSlotRenderer: @Composable (FeedEntry.AdSlot) -> Unit,
    verticalCarouselSlot: @Composable (FeedEntry.Composite.VerticalCarousel) -> Unit,
    onLogoVisibilityChanged: (Boolean) -> Unit = {},
    onBookmarkClicked: (String) -> Unit = {},
    onBookmarkForRemovalClicked: (String) -> Unit = {},
    onNavigateToArticle: (String, List<String>) -> Unit = { _, _ -> },
    onNavigateFromFeed: (ArticleNavigationTarget, List<String>) -> Unit = { _, _ -> },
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
    // pageCount is a lambda, so the page count follows the current sections list without
    // recreating the pager state.
    val pagerState = rememberPagerState(
        initialPage = state.selectedSectionIndex,
        pageCount = { state.sections.size },
    )
    // Tracks the id of the previously selected section.
    val previousSelectedId = remember { mutableStateOf<String?>(state.sections.getOrNull(state.selectedSectionIndex)?.id) }

    // Show the logo again whenever the selected section changes.
    LaunchedEffect(state.selectedSectionIndex) {
        // This also runs on first composition, so the logo starts visible.
        onLogoVisibilityChanged(true)
    }

    // React to the ViewModel's selectedSectionIndex: drive the pager.
    // Keyed only on selectedSectionIndex/sections, not the full state.
    LaunchedEffect(state.selectedSectionIndex, state.sections) {
        val target = state.selectedSectionIndex
        val section = state.sections.getOrNull(target)
        val sectionId = section?.id

        if (pagerState.currentPage != target) {
            // The same id at a different index means the section list changed and this section
            // moved position. Jumping without animation avoids showing a slide between pages that
            // the user never swiped.
            val isSameSection = sectionId != null && sectionId == previousSelectedId.value
            // Only a distance of exactly one page animates, so swiping between neighbouring tabs
            // still slides; from page 2, target 3 animates but target 5 jumps.
            val isAdjacentMove = kotlin.math.abs(target - pagerState.currentPage) == 1

            when {
                // Same section -> Instant scroll
                isSameSection -> {
                    pagerState.scrollToPage(target)
                }
                // Adjacent move -> Single slide animation
                isAdjacentMove -> {
                    pagerState.animateScrollToPage(target)
                }
                // Distant move -> Instant jump to prevent scrolling multiple cards
                else -> {
                    pagerState.scrollToPage(target)
                }
            }
        }

        // This is updated even when the pager is already on target, so the next comparison always
        // uses the latest selected id. It is null when the index has no section.
        previousSelectedId.value = sectionId
    }

    // Report swipes to the ViewModel: when the user finishes settling on a new
    // page, select it.
    LaunchedEffect(pagerState, state.selectedSectionIndex) {
        // drop(1) skips the value snapshotFlow emits on start, which is the page already settled
        // rather than a swipe. The filter stops a page reached by the programmatic scroll above
        // from being sent back as a new selection. This effect restarts on every index change, so
        // the filter compares against the current selection.
        androidx.compose.runtime.snapshotFlow { pagerState.settledPage }
            .drop(1)
            .filter { page -> page != state.selectedSectionIndex }
            .collect { page -> onEvent(HomeEvent.SelectSection(page)) }
    }

    val tabs = remember(state.sections) {
        state.sections.map { section -> SectionTab(id = section.id, label = section.name) }
    }
    // An index with no matching section counts as not "All sections", so the header is shown.
    val isAllSections = state.sections.getOrNull(state.selectedSectionIndex)?.isAllSections() == true
    if (state.isMenuPreferencesLoading) {
        // Show a skeleton tab row while the menu preferences are loading
        CorriereSectionTabRowSkeleton()
    } else {
        CorriereSectionTabRow(
            sections = tabs,
            selectedIndex = state.selectedSectionIndex,
            onTabSelected = { index -> onEvent(HomeEvent.SelectSection(index)) },
            onMoreClick = { onEvent(HomeEvent.MoreSectionsClicked) },
        )
    }
    // The header slot is hidden on the "All sections" page.
    if (!isAllSections) {
        headerSlot()
    }
    // A page with no section at its index gets the key "page_<index>" instead of an id.
    HorizontalPager(
        state = pagerState,
        modifier = modifier,
        // Stable key per section id.
        key = { index -> state.sections.getOrNull(index)?.id ?: "page_$index" },
    ) { page ->
        HomeContentBody(
            state = state,
            page = page,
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
