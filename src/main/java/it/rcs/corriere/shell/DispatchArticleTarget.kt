package it.rcs.corriere.shell

import android.content.Context
import android.net.Uri
import android.util.Log
import it.rcs.corriere.core.domain.feed.model.ArticleNavigationTarget
import it.rcs.corriere.internalwebview.WebViewGatingMode
import it.rcs.corriere.navigation.AppNavigationEvent
import it.rcs.corriere.shell.deeplink.openInExternalBrowserExcludingSelf
import it.rcs.corriere.shell.giochi.GiochiUrlRouter

private const val TAG = "DispatchArticleTarget"

/**
 * Shared dispatcher for a resolved [ArticleNavigationTarget] (feed cards, article links, web view
 * links and bridge events): native articles, sections and audio leaves become navigation events,
 * game links go through [giochiUrlRouter], external pages open in the system browser (never this
 * app), everything else opens in the internal web view.
 */
internal fun dispatchArticleTarget(
    target: ArticleNavigationTarget,
    onNavigationEvent: (AppNavigationEvent) -> Unit,
    context: Context,
    giochiUrlRouter: GiochiUrlRouter,
    contextUrls: List<String>? = null,
) {
    when (target) {
        is ArticleNavigationTarget.Native ->
            onNavigationEvent(AppNavigationEvent.NavigateToArticleDetail(contentUrl = target.contentUrl, contextUrls = contextUrls))

        is ArticleNavigationTarget.Giochi -> {
            // In-app content clicks open the internal games section; a URL the router doesn't
            // recognise as a game falls back to the internal web view.
            if (!giochiUrlRouter.routeInternal(target.url)) {
                onNavigationEvent(
                    AppNavigationEvent.NavigateToInternalWebView(
                        url = target.url,
                        gatingMode = WebViewGatingMode.EDITORIAL,
                    ),
                )
            }
        }

        is ArticleNavigationTarget.AudioLeaf ->
            onNavigationEvent(AppNavigationEvent.NavigateToAudioLeaf(url = target.url, title = target.title))

        is ArticleNavigationTarget.SectionFeed ->
            onNavigationEvent(
                AppNavigationEvent.NavigateToSectionDetail(
                    url = target.url,
                    sectionId = target.sectionId,
                    title = target.title,
                ),
            )

        // Anchors scroll inside the page that raised them; there is nothing to navigate to.
        is ArticleNavigationTarget.AnchorScroll ->
            Log.d(TAG, "AnchorScroll #${target.anchorId} — handled by the hosting page")

        is ArticleNavigationTarget.ExternalBrowser -> {
            val uri = runCatching { Uri.parse(target.url) }.getOrNull()
            if (uri == null || !context.openInExternalBrowserExcludingSelf(uri)) {
                Log.w(TAG, "ExternalBrowser — no browser could open ${target.url}")
            }
        }

        is ArticleNavigationTarget.InternalWebView ->
            onNavigationEvent(
                AppNavigationEvent.NavigateToInternalWebView(
                    url = target.url,
                    gatingMode = WebViewGatingMode.EDITORIAL,
                ),
            )
    }
}
