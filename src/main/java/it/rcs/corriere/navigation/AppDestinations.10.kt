package it.rcs.corriere.navigation

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import it.rcs.corriere.core.domain.article.model.AudioArticle
import it.rcs.corriere.core.domain.feed.model.ArticleNavigationTarget
import it.rcs.corriere.feature.articledetail.ArticleDetailScreen
import it.rcs.corriere.notifications.reengagement.FollowPermissionDeniedDialog
import it.rcs.corriere.notifications.reengagement.rememberFollowPermissionDeniedDialogState
import it.rcs.corriere.shell.dispatchArticleTarget
import it.rcs.corriere.shell.deeplink.rememberWebViewDeeplinkInterceptor
import it.rcs.corriere.shell.giochi.GiochiUrlRouter
import it.rcs.corriere.shell.giochi.rememberGiochiUrlRouter
import it.rcs.corriere.shell.player.AudioPlayerViewModel
import it.rcs.corriere.shell.player.toArticlePodcastOrigin
import org.koin.compose.viewmodel.koinViewModel

/** Article detail; routes Native links in-detail and the rest via [dispatchArticleTarget]. */
@Composable
fun ArticleDetailDestination(
    destination: AppDestination.ArticleDetail,
    onNavigationEvent: (AppNavigationEvent) -> Unit,
) {
    val context = LocalContext.current
    val audioViewModel: AudioPlayerViewModel = koinViewModel()
    // The router and the interceptor are remembered per onNavigationEvent. The router is also a
    // key of the article-target callback, so a new router rebuilds that callback.
    val giochiUrlRouter = rememberGiochiUrlRouter(onNavigationEvent)
    val webViewDeeplinks = rememberWebViewDeeplinkInterceptor(onNavigationEvent)
    val followDeniedDialog = rememberFollowPermissionDeniedDialogState()
    // The dialog is composed next to the screen, so followDeniedDialog::show only has to change
    // its state to display it.
    FollowPermissionDeniedDialog(dialogState = followDeniedDialog)
    // Each callback is wrapped in remember, keyed on what it captures. The screen then gets the
    // same lambda instance across recompositions, and a new one only when a key changes.
    return ArticleDetailScreen(
        contentUrl = destination.contentUrl,
        isStandalone = destination.isStandalone,
        isNestedArticle = destination.isNestedArticle,
        contextUrls = destination.contextUrls,
        fallbackUrl = destination.webViewFallbackUrl,
        onBack = remember(onNavigationEvent) {
            { onNavigationEvent(AppNavigationEvent.NavigateBack) }
        },
        onGoHome = remember(onNavigationEvent) {
            { onNavigationEvent(AppNavigationEvent.NavigateToMain()) }
        },
        onOpenSaveSheet = remember(onNavigationEvent) {
            { articleId -> onNavigationEvent(AppNavigationEvent.OpenSaveSheet(articleId)) }
        },
        onOpenSaveSheetForRemoval = remember(onNavigationEvent) {
            { articleId -> onNavigationEvent(AppNavigationEvent.OpenSaveSheetForRemoval(articleId)) }
        },
        onOpenPianoShowcase = remember(onNavigationEvent) {
            { tag -> onNavigationEvent(AppNavigationEvent.NavigateToPianoShowcase(tag)) }
        },
        onArticleNavigationTarget = remember(onNavigationEvent, context, giochiUrlRouter) {
            { target ->
                dispatchFromArticle(
                    target = target,
                    onNavigationEvent = onNavigationEvent,
                    context = context,
                    giochiUrlRouter = giochiUrlRouter,
                )
            }
        },
        onNavigateToStandaloneAuth = remember(onNavigationEvent) {
            { onNavigationEvent(AppNavigationEvent.NavigateToStandaloneAuth) }
        },
        onShowFollowPermissionDenied = followDeniedDialog::show,
        onTextSizeSelected = remember(onNavigationEvent) {
            { onNavigationEvent(AppNavigationEvent.OpenTextSizeOverlay) }
        },
        onPlayArticleAudio = remember(audioViewModel) {
            { audio: AudioArticle, playOrigin ->
                audioViewModel.playArticlePodcast(audio, playOrigin.toArticlePodcastOrigin())
            }
        },
        inlineAdSlot = { _, _ -> },
        nativeAdSlot = { _, _ -> },
        footerContent = {},
        onInterceptWebViewUrl = remember(webViewDeeplinks) {
            { url -> webViewDeeplinks.intercept(url) }
        },
    )
}

private fun dispatchFromArticle(
    target: ArticleNavigationTarget,
    onNavigationEvent: (AppNavigationEvent) -> Unit,
    context: Context,
    giochiUrlRouter: GiochiUrlRouter,
) {
    // Native links stay inside the article flow instead of going through the shared dispatcher.
    // Both flags are positional Booleans, so their order must match the parameters of
    // NavigateToArticleDetail.
    if (target is ArticleNavigationTarget.Native) {
        // Native targets open as a nested, non-standalone article detail.
        onNavigationEvent(
            AppNavigationEvent.NavigateToArticleDetail(
                target.contentUrl,
                false,
                true,
            ),
        )
        // Without this return, a Native target would also reach dispatchArticleTarget and be
        // routed twice.
        return
    }
    // Every non-Native target goes to the shared dispatcher, which gets the context and the games
    // router it may need.
    dispatchArticleTarget(
        target = target,
        onNavigationEvent = onNavigationEvent,
        context = context,
        giochiUrlRouter = giochiUrlRouter,
    )
}
