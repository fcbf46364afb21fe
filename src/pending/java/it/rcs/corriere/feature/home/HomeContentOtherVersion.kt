/*
 * Lays out the home screen body and previews it. HomeScaffoldContent stays inside the padding it
 * is given and shows one of two things: a section pager when homeState has sections, or otherwise
 * the empty content above a plain body. Both branches get the same paging flow, slots and
 * callbacks, and both write drawer changes into the caller's drawerOpenState. The three previews
 * draw HomeContent inside CorriereTheme from HomeFixtures data: a filled model, an empty model,
 * and an empty model with the bootstrap error flag set.
 */
package it.rcs.corriere.feature.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.paging.PagingData
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import kotlinx.coroutines.flow.Flow

/**
 * Keeps no state of its own. What it shows comes from homeState and flow, and every user action
 * goes out through onEvent or the passed lambdas, so the caller decides what each tap does.
 */
@Composable
private fun HomeScaffoldContent(
    homeState: HomeState,
    onEvent: (HomeEvent) -> Unit,
    flow: Flow<PagingData<NewsArticleUiModel>>,
    tabBar: @Composable (NavigationComponentPayload) -> Unit,
    pageContent: @Composable (ExploreUiModel, (NewsArticleUiModel) -> Unit, (NewsArticleUiModel) -> Unit) -> Unit,
    emptyContent: @Composable () -> Unit,
    sectionHeader: NeuralHeroSectionHeaderContent,
    sectionFooter: NeuralHeroSectionFooterContent,
    drawerOpenState: MutableState<Boolean>,
    onSectionSelected: (Int) -> Unit,
    onRefresh: (Boolean) -> Unit,
    onItemClick: (NewsArticleUiModel, Int) -> Unit,
    onItemLongClick: (NewsArticleUiModel, Int) -> Unit,
    onArticleClick: (NewsArticleUiModel) -> Unit,
    onLinkClick: (String) -> Unit,
    onSearchClick: (String) -> Unit,
    onRetry: () -> Unit,
    onSettingsClick: () -> Unit,
    onLoginClick: () -> Unit,
    onBookmarkClick: (NewsArticleUiModel, Boolean) -> Unit,
    onShareClick: () -> Unit,
    onScroll: (NewsArticleUiModel) -> Unit,
    onVisibilityChange: (NewsArticleUiModel) -> Unit,
    innerPadding: PaddingValues,
) {
    // The padding is applied to the Column, so both branches sit inside the area that innerPadding
    // leaves. Top and Start stack the children from the top edge on the start side.
    Column(
        modifier = Modifier.padding(innerPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Only whether homeState.sections is empty picks the branch. selectedSectionIndex is read
        // explicitly only in the empty branch.
        when {
            homeState.sections.isNotEmpty() -> {
                // In this branch emptyContent is only handed on to the pager. weight(1f) gives the
                // pager all the Column's height, because it is the only child. onDrawerChange
                // writes straight into drawerOpenState, which the caller owns.
                SectionPagerContent(
                    homeState = homeState,
                    onEvent = onEvent,
                    flow = flow,
                    tabBar = tabBar,
                    pageContent = pageContent,
                    emptyContent = emptyContent,
                    sectionHeader = sectionHeader,
                    sectionFooter = sectionFooter,
                    onDrawerChange = { drawerOpenState.value = it },
                    onSectionSelected = onSectionSelected,
                    onRefresh = onRefresh,
                    onItemClick = onItemClick,
                    onItemLongClick = onItemLongClick,
                    onArticleClick = onArticleClick,
                    onLinkClick = onLinkClick,
                    onSearchClick = onSearchClick,
                    onRetry = onRetry,
                    onSettingsClick = onSettingsClick,
                    onLoginClick = onLoginClick,
                    onBookmarkClick = onBookmarkClick,
                    onShareClick = onShareClick,
                    onScroll = onScroll,
                    onVisibilityChange = onVisibilityChange,
                    modifier = Modifier
                        .weight(1f),
                )
            }

            else -> {
                // Without sections, the empty content sits above the plain body.
                emptyContent()
                // The unweighted emptyContent is measured first, and weight(1f) gives this body
                // the height that remains. For example, in an 800 px Column where emptyContent
                // takes 200 px, the body gets 600 px.
                HomeContentBody(
                    homeState = homeState,
                    selectedSectionIndex = homeState.selectedSectionIndex,
                    flow = flow,
                    tabBar = tabBar,
                    pageContent = pageContent,
                    sectionHeader = sectionHeader,
                    sectionFooter = sectionFooter,
                    onEvent = onEvent,
                    onDrawerChange = { drawerOpenState.value = it },
                    onSectionSelected = onSectionSelected,
                    onRefresh = onRefresh,
                    onItemClick = onItemClick,
                    onItemLongClick = onItemLongClick,
                    onArticleClick = onArticleClick,
                    onLinkClick = onLinkClick,
                    onSearchClick = onSearchClick,
                    onRetry = onRetry,
                    onSettingsClick = onSettingsClick,
                    onLoginClick = onLoginClick,
                    onBookmarkClick = onBookmarkClick,
                    onShareClick = onShareClick,
                    onScroll = onScroll,
                    onVisibilityChange = onVisibilityChange,
                    modifier = Modifier
                        .weight(1f),
                )
            }
        }
    }
}

/**
 * The filled state: demo model and calcioNative data with the all-sections choice. Every callback
 * is a no-op, so taps in the preview do nothing.
 */
@Preview(showBackground = true)
@Composable
private fun HomeContentPreview() {
    CorriereTheme {
        HomeContent(
            model = HomeFixtures.demoModel(),
            calcioNative = HomeFixtures.demoCalcioNative(),
            isBootstrapping = false,
            showBootstrapError = false,
            selectedSection = HomeFixtures.HOME_SECTION_ALL,
            onEditionSelected = {},
            onSectionSelected = {},
            onTrackClick = {},
            onMatchesPager = {},
            onStandingsRefresh = {},
            onStandingsDetail = {},
            onLiveMatchPick = {},
        )
    }
}

/**
 * The same call with empty fixtures, to show HomeContent with nothing to list while no bootstrap
 * error is flagged.
 */
@Preview(showBackground = true)
@Composable
private fun HomeContentEmptyPreview() {
    CorriereTheme {
        HomeContent(
            model = HomeFixtures.emptyModel(),
            calcioNative = HomeFixtures.emptyCalcioNative(),
            isBootstrapping = false,
            showBootstrapError = false,
            selectedSection = HomeFixtures.HOME_SECTION_ALL,
            onEditionSelected = {},
            onSectionSelected = {},
            onTrackClick = {},
            onMatchesPager = {},
            onStandingsRefresh = {},
            onStandingsDetail = {},
            onLiveMatchPick = {},
        )
    }
}

/**
 * Only showBootstrapError differs from the empty preview, so comparing the two shows what that
 * flag changes.
 */
@Preview(showBackground = true)
@Composable
private fun HomeContentBootstrapErrorPreview() {
    CorriereTheme {
        HomeContent(
            model = HomeFixtures.emptyModel(),
            calcioNative = HomeFixtures.emptyCalcioNative(),
            isBootstrapping = false,
            showBootstrapError = true,
            selectedSection = HomeFixtures.HOME_SECTION_ALL,
            onEditionSelected = {},
            onSectionSelected = {},
            onTrackClick = {},
            onMatchesPager = {},
            onStandingsRefresh = {},
            onStandingsDetail = {},
            onLiveMatchPick = {},
        )
    }
}
