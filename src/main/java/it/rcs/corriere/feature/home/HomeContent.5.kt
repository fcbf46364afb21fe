package it.rcs.corriere.feature.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import it.rcs.corriere.core.common.webview.bridge.BridgeInboundEvent
import it.rcs.corriere.core.designsystem.components.editorial.placeholder.FeedShimmerPlaceholder
import it.rcs.corriere.core.domain.article.model.AudioArticle
import it.rcs.corriere.core.domain.feed.model.ArticleNavigationTarget
import it.rcs.corriere.core.domain.feed.model.FeedEntry
import it.rcs.corriere.feature.home.allsections.AllSectionsScreen
import it.rcs.corriere.feature.home.hp.HomeFeedScreen
import it.rcs.corriere.feature.home.section.isAllSections
import it.rcs.corriere.feature.home.section.isBridgedWebView
import it.rcs.corriere.feature.home.section.isHome
import it.rcs.corriere.feature.home.section.isNative
import it.rcs.corriere.feature.home.sectionfeed.SectionFeedScreen
import it.rcs.corriere.feature.home.sectionfeed.SectionWebViewContent
import it.rcs.corriere.feature.home.ultimenews.UltimeNewsScreen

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
        FeedEntry.Composite.BreakingNews,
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
    onNavigateFromFeed: (target: ArticleNavigationTarget, pageIds: List<String>) -> Unit = { _, _ -> },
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
    // The Column fills the screen so that contentModifier's weight(1f) can give the section
    // content whatever height the optional error banner leaves.
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Error banner shown when the bootstrap failed.
        if (state.hasBootstrapError) {
            // The banner sits above the content and takes its own height first, so the content
            // shrinks instead of being covered.
            BootstrapErrorBanner()
        }

        // Determine current section — null safe.
        val section = state.sections.getOrNull(currentSectionIndex)

        // weight(1f) is only available inside this ColumnScope; every branch below shares this
        // modifier, so every branch fills the same remaining space.
        val contentModifier = Modifier
            .weight(1f)
            .fillMaxWidth()

        // Wrap onLogoVisibilityChanged so only the currently selected section
        // (currentSectionIndex == state.selectedSectionIndex) can toggle the logo.
        val isSelectedSection = currentSectionIndex == state.selectedSectionIndex
        // This is captured as a remember key, so a new callback from the caller replaces the
        // wrapper instead of a stale one being kept.
        val rawLogoCallback = onLogoVisibilityChanged
        // The wrapper is rebuilt when isSelectedSection changes; without that key it would keep
        // the old flag and either drop or leak logo updates. Calls from a section that is not
        // selected are ignored.
        val guardedLogoCallback: (Boolean) -> Unit = remember(isSelectedSection, rawLogoCallback) {
            { visible -> if (isSelectedSection) rawLogoCallback(visible) }
        }

        when {
            // No section yet and loading → shimmer placeholder.
            section == null && state.isLoading -> {
                // The two null checks must stay ahead of the type dispatch, because the later
                // branches read section's fields and rely on it being non-null there.
                FeedShimmerPlaceholder(modifier = contentModifier)
            }
            // Empty / sections not yet loaded — minimal stub.
            section == null -> {
                // With no section there is no name to show, so the fixed label "Home" is used.
                SectionStubPlaceholder(
                    name = "Home",
                    modifier = contentModifier,
                )
            }
            // Dispatch by section type.
            isAllSections(section) -> {
                // Remembered so the lambda reference stays stable across recompositions.
                val onSectionSelected: (String) -> Unit = remember(state, onEvent) {
                    { sectionId: String ->
                        // Find the index of the section with that id and dispatch SelectSection.
                        val idx = state.sections.indexOfFirst { it.id == sectionId }
                        // An id missing from the list gives -1 and is ignored. Keying remember on
                        // state makes the lookup use the current sections list, so the index
                        // always matches the list it is dispatched against.
                        if (idx >= 0) onEvent(HomeEvent.SelectSection(idx))
                    }
                }
                // Only the selected section gets isCurrentSection = true, the same rule as the
                // logo guard.
                AllSectionsScreen(
                    onSectionSelected = onSectionSelected,
                    onOpenSectionDetail = onOpenSectionDetail,
                    onOpenLocalSectionDetail = onOpenLocalSectionDetail,
                    onOpenCitySelector = onOpenCitySelector,
                    isCurrentSection = isSelectedSection,
                    modifier = contentModifier,
                )
            }
            // This exact, case-sensitive id check comes before isHome and isNative, so this
            // section always gets UltimeNewsScreen even if it would also match those checks.
            section.id == "ultime_news" -> {
                // Selects the "home" section, remembered for the same stability reason.
                val onHomeSelected: () -> Unit = remember(state, onEvent) {
                    {
                        // If there is no section with id "home", the tap does nothing. With
                        // duplicate ids, the first match wins.
                        val homeIdx = state.sections.indexOfFirst { it.id == "home" }
                        if (homeIdx >= 0) onEvent(HomeEvent.SelectSection(homeIdx))
                    }
                }
                UltimeNewsScreen(
                    feedUrl = section.feedUrl,
                    categories = section.categories,
                    onNavigateToArticle = onNavigateToArticle,
                    onOpenNotificationPreferences = onNavigateToNotificationPreferences,
                    onNavigateFromFeed = onNavigateFromFeed,
                    onOpenSystemNotificationSettings = onOpenSystemNotificationSettings,
                    onHomeSelected = onHomeSelected,
                    onBookmarkClicked = onBookmarkClicked,
                    onLogoVisibilityChanged = guardedLogoCallback,
                    isCurrentSection = isSelectedSection,
                    adSlotRenderer = adSlotRenderer,
                    stickyBannerSlot = stickyBannerSlot,
                    modifier = contentModifier,
                )
            }
            // A home section with a null feedUrl skips this branch. The later branches also need a
            // feedUrl, so it ends at the stub.
            isHome(section) && section.feedUrl != null -> {
                // itemsAudioPillsEnabled + boxContinueReadingEnabled toggles read from section metadata.
                HomeFeedScreen(
                    feedEndpoint = section.feedUrl,
                    showAudioPills = section.itemsAudioPillsEnabled,
                    boxContinueReadingEnabled = section.boxContinueReadingEnabled,
                    isCurrentSection = isSelectedSection,
                    forceRefreshTrigger = hpForceRefresh,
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
                    onOpenHistoryDetail = onNavigateToContinueReadingHistory,
                    modifier = contentModifier,
                )
            }
            // A home section with a feed URL is already taken by the branch above. So a section
            // reaching here with id "home" is one that isHome did not match. Every other section
            // gets emptyFlow(), which never emits and so never forces a refresh.
            isNative(section) && section.feedUrl != null -> {
                // Native non-home section feed; itemsAudioPillsEnabled and
                // boxContinueReadingEnabled come from the section metadata.
                SectionFeedScreen(
                    feedEndpoint = section.feedUrl,
                    sectionId = section.id,
                    sectionName = section.name,
                    showAudioPills = section.itemsAudioPillsEnabled,
                    boxContinueReadingEnabled = section.boxContinueReadingEnabled,
                    isCurrentSection = isSelectedSection,
                    // Only the "home" section gets the force-refresh trigger.
                    forceRefreshTrigger = if (section.id == "home") hpForceRefresh else kotlinx.coroutines.flow.emptyFlow(),
                    onLogoVisibilityChanged = guardedLogoCallback,
                    onBookmarkClicked = onBookmarkClicked,
                    onBookmarkForRemovalClicked = onBookmarkForRemovalClicked,
                    onNavigateFromFeed = onNavigateFromFeed,
                    onPlayAudio = onPlayAudio,
                    onNavigateToVerticalVideo = onNavigateToVerticalVideo,
                    onOpenSectionDetail = onOpenSectionDetail,
                    onOpenCitySelector = onOpenCitySelector,
                    onOpenHistoryDetail = onNavigateToContinueReadingHistory,
                    adSlotRenderer = adSlotRenderer,
                    verticalCarouselSlot = verticalCarouselSlot,
                    stickyBannerSlot = stickyBannerSlot,
                    // Only the "home" section gets the BreakingNews renderer.
                    breakingNewsSlot = if (section.id == "home") breakingNewsSlot else { _, _, _ -> },
                    modifier = contentModifier,
                )
            }
            // WebView sections get no logo callback, bookmark callbacks or isCurrentSection flag.
            // Only URL interception and bridge events are passed through.
            isBridgedWebView(section) && section.feedUrl != null -> {
                SectionWebViewContent(
                    feedEndpoint = section.feedUrl,
                    onInterceptGiochiUrl = onInterceptGiochiUrl,
                    onBridgeEvent = onBridgeEvent,
                    modifier = contentModifier,
                )
            }
            else -> {
                // Unknown section type or no feedUrl — stub fallback.
                SectionStubPlaceholder(
                    name = section.name,
                    modifier = contentModifier,
                )
            }
        }
    }
}
