package it.rcs.corriere.feature.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.paging.PagingData
import it.rcs.corriere.core.designsystem.R as DesignSystemR
import it.rcs.corriere.core.designsystem.atoms.CorriereProfileActionIcon
import it.rcs.corriere.core.designsystem.components.CorriereTopBar
import kotlinx.coroutines.flow.Flow

/**
 * Top bar with the standard logo and a profile action. The action reflects isLoggedIn and sends
 * HomeEvent.ProfileClicked on every tap, logged in or not.
 */
@Composable
private fun HomeScaffoldTopBar(
    homeState: HomeState,
    drawerOpen: Boolean,
    onEvent: (HomeEvent) -> Unit,
) {
    // The navigation icon is hidden, and railDrawerState is passed straight from drawerOpen.
    CorriereTopBar(
        logo = painterResource(DesignSystemR.drawable.corriere_standard_logo),
        logoContentDescription = stringResource(R.string.home_logo_content_description),
        railDrawerState = drawerOpen,
        actions = {
            CorriereProfileActionIcon(
                isLoggedIn = homeState.isLoggedIn,
                onClick = { onEvent(HomeEvent.ProfileClicked) },
                contentDescription = stringResource(R.string.home_profile_content_description),
            )
        },
        showNavigationIcon = false,
    )
}

/**
 * Both branches write drawer changes into drawerOpenState, so the drawer flag survives a switch
 * between the pager and the plain body.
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
    // innerPadding is applied to the Column, so both branches sit inside the scaffold's insets
    // without padding themselves.
    Column(
        modifier = Modifier.padding(innerPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        when {
            // The pager is used only when there is at least one section. With an empty list, the
            // fallback branch shows emptyContent above the plain body, and the pager never
            // receives it.
            homeState.sections.isNotEmpty() -> {
                // weight(1f) makes the pager fill the Column's height below the top padding rather
                // than wrapping its pages.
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
                // weight(1f) gives the body whatever height emptyContent leaves, so the body never
                // pushes emptyContent out of the Column.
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
