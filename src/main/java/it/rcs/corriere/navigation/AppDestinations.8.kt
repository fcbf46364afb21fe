package it.rcs.corriere.navigation

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import it.rcs.corriere.core.common.webview.bridge.BridgeInboundEvent
import it.rcs.corriere.core.domain.article.usecase.ArticleLinkResolver
import it.rcs.corriere.core.domain.auth.model.AuthState
import it.rcs.corriere.core.domain.auth.usecase.GetCurrentAuthStateUseCase
import it.rcs.corriere.feature.home.sectiondetail.SectionDetailScreen
import it.rcs.corriere.shell.dispatchArticleTarget
import it.rcs.corriere.shell.deeplink.rememberWebViewDeeplinkInterceptor
import it.rcs.corriere.shell.giochi.GiochiUrlRouter
import it.rcs.corriere.shell.giochi.rememberGiochiUrlRouter
import it.rcs.corriere.shell.player.ArticlePodcastOrigin
import it.rcs.corriere.shell.player.AudioPlayerViewModel
import it.rcs.corriere.shell.webview.handleWebViewBridgeNavigation
import it.rcs.corriere.shell.webview.handleWebViewInlineLinkClick
import it.rcs.corriere.verticalvideo.VerticalVideoScreen
import org.koin.compose.currentKoinScope
import org.koin.compose.viewmodel.koinViewModel

/**
 * Back and content clicks go out as navigation events. External URLs are launched directly with
 * the composition's context instead.
 */
@Composable
fun VerticalVideoDestination(
    destination: AppDestination.VerticalVideo,
    onNavigationEvent: (AppNavigationEvent) -> Unit,
) {
    val context = LocalContext.current
    VerticalVideoScreen(
        playlistId = destination.playlistId,
        startIndex = destination.startIndex,
        source = destination.source,
        onBack = { onNavigationEvent(AppNavigationEvent.NavigateBack) },
        onContentClick = { contentUrl ->
            onNavigationEvent(
                AppNavigationEvent.NavigateToArticleDetail(url = contentUrl),
            )
        },
        onExternalUrl = { url -> launchExternalUrl(context, url) },
    )
}

/**
 * Loading and error content are empty composables, so nothing is drawn for those states.
 */
@Composable
fun SectionDetailDestination(
    destination: AppDestination.SectionDetail,
    onNavigationEvent: (AppNavigationEvent) -> Unit,
) {
    val context = LocalContext.current
    // One router instance is shared by shell navigation, inline link clicks and bridge events, so
    // game URLs are routed the same way from all three.
    val giochiRouter = rememberGiochiUrlRouter(onNavigationEvent)
    val scope = currentKoinScope()
    // Keying remember on the Koin scope resolves the resolver once per scope, not on every
    // recomposition. A new scope gives a new instance.
    val articleLinkResolver = remember(scope) {
        scope.get<ArticleLinkResolver>()
    }
    // Resolved once per scope for the same reason. The use case is only invoked later, inside the
    // auth check.
    val getCurrentAuthStateUseCase = remember(scope) {
        scope.get<GetCurrentAuthStateUseCase>()
    }
    val deeplinkInterceptor = rememberWebViewDeeplinkInterceptor(onNavigationEvent)
    val playerViewModel: AudioPlayerViewModel = koinViewModel()
    SectionDetailScreen(
        url = destination.url,
        sectionId = destination.sectionId,
        sectionTitle = destination.title,
        headerImageUrl = destination.headerImageUrl,
        localSectionId = destination.localId,
        onBack = { onNavigationEvent(AppNavigationEvent.NavigateBack) },
        onSave = { articleId ->
            onNavigationEvent(AppNavigationEvent.OpenSaveSheet(articleId = articleId))
        },
        onRemoveArticle = { articleId ->
            onNavigationEvent(
                AppNavigationEvent.OpenSaveSheetForRemoval(articleId = articleId),
            )
        },
        onShellNavigate = { target, journalistSlugs ->
            dispatchArticleTarget(
                target = target,
                onNavigationEvent = onNavigationEvent,
                context = context,
                giochiRouter = giochiRouter,
                brackets = journalistSlugs,
            )
        },
        onAudioMiniTap = { audio ->
            playerViewModel.playArticlePodcast(audio, ArticlePodcastOrigin.HOME_CARD)
        },
        onLinkClick = { url ->
            handleWebViewInlineLinkClick(
                url = url,
                richLinkHandler = deeplinkInterceptor::intercept,
                articleLinkResolver = articleLinkResolver,
                onNavigationEvent = onNavigationEvent,
                context = context,
                giochiRouter = giochiRouter,
            )
        },
        onBridgeEvent = { event ->
            handleSectionDetailBridgeEvent(
                event = event,
                articleLinkResolver = articleLinkResolver,
                onNavigationEvent = onNavigationEvent,
                context = context,
                giochiRouter = giochiRouter,
                getCurrentAuthStateUseCase = getCurrentAuthStateUseCase,
            )
        },
        loadingContent = {},
        errorContent = {},
    )
}

/**
 * The auth check is passed as a lambda, so it reads the current state each time a bridge event
 * needs it. A value captured at composition would go stale after a login or logout.
 */
private fun handleSectionDetailBridgeEvent(
    event: BridgeInboundEvent,
    articleLinkResolver: ArticleLinkResolver,
    onNavigationEvent: (AppNavigationEvent) -> Unit,
    context: Context,
    giochiRouter: GiochiUrlRouter,
    getCurrentAuthStateUseCase: GetCurrentAuthStateUseCase,
) {
    handleWebViewBridgeNavigation(
        event = event,
        articleLinkResolver = articleLinkResolver,
        onNavigationEvent = onNavigationEvent,
        context = context,
        giochiRouter = giochiRouter,
        isAuthenticated = {
            getCurrentAuthStateUseCase().value is AuthState.Authenticated
        },
    )
}
