package it.rcs.corriere.navigation

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import it.rcs.corriere.feature.savedcollections.detail.CollectionDetailScreen
import it.rcs.corriere.settings.accessinfo.AccessInfoScreen
import it.rcs.corriere.settings.textsize.TextSizeSettingsScreen
import it.rcs.corriere.userlocal.permission.LocationPermissionEffect
import it.rcs.corriere.userlocal.permission.LocationPermissionEvent
import it.rcs.corriere.userlocal.permission.LocationPermissionPage
import it.rcs.corriere.userlocal.permission.LocationPermissionViewModel
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun CollectionDetailDestination(
    destination: AppDestination.CollectionDetail,
    onNavigationEvent: (AppNavigationEvent) -> Unit,
) {
    // The callbacks are remembered on onNavigationEvent, so recomposition hands the screen the
    // same lambda instances until onNavigationEvent changes.
    CollectionDetailScreen(
        collectionId = destination.collectionId,
        collectionName = destination.collectionName,
        onBack = remember(onNavigationEvent) {
            { onNavigationEvent(AppNavigationEvent.NavigateBack) }
        },
        onArticleClick = remember(onNavigationEvent) {
            { contentUrl, collectionId ->
                onNavigationEvent(
                    AppNavigationEvent.NavigateToArticleDetail(
                        articleUrl = contentUrl,
                        collectionId = collectionId,
                    ),
                )
            }
        },
        onSaveClick = remember(onNavigationEvent) {
            { articleId -> onNavigationEvent(AppNavigationEvent.OpenSaveSheet(articleId)) }
        },
    )
}

@Composable
fun AccessInfoDestination(
    title: String,
    onNavigateBack: () -> Unit,
) {
    AccessInfoScreen(
        title = title,
        onNavigateBack = onNavigateBack,
    )
}

@Composable
fun TextSizeSettingsDestination(onNavigateBack: () -> Unit) {
    TextSizeSettingsScreen(onNavigateBack = onNavigateBack)
}

@Composable
fun LocationPermissionDestination(
    onNavigationEvent: (AppNavigationEvent) -> Unit,
) {
    val viewModel: LocationPermissionViewModel = koinViewModel()
    // Keyed on Unit, so Initialize is sent once per entry into composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.onEvent(LocationPermissionEvent.Initialize)
    }
    // Forwards the view model's one-off effects as navigation events
    LaunchedEffect(Unit) {
        // Also keyed on Unit, so this collector keeps the onNavigationEvent from the first
        // composition.
        viewModel.effect.collect { effect ->
            when (effect) {
                LocationPermissionEffect.NavigateBack -> onNavigationEvent(AppNavigationEvent.NavigateBack)
            }
        }
    }
    // System back is routed to the same skip event as the Skip button, so the view model decides
    // when to leave. The screen is popped only through the NavigateBack effect below.
    BackHandler {
        viewModel.onEvent(LocationPermissionEvent.SkipClicked)
    }
    LocationPermissionPage(
        onAllow = { viewModel.onEvent(LocationPermissionEvent.AllowClicked) },
        onSkip = { viewModel.onEvent(LocationPermissionEvent.SkipClicked) },
    )
}
