package it.rcs.corriere.shell.webview

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.util.Log
import it.rcs.corriere.core.common.webview.bridge.BridgeInboundEvent
import it.rcs.corriere.core.domain.article.usecase.ArticleLinkResolver
import it.rcs.corriere.core.domain.feed.model.ArticleNavigationTarget
import it.rcs.corriere.navigation.AppNavigationEvent
import it.rcs.corriere.shell.dispatchArticleTarget
import it.rcs.corriere.shell.giochi.GiochiUrlRouter

private const val TAG = "WebViewBridgeNav"
private const val MIME_TYPE_PLAIN_TEXT = "text/plain"

/**
 * Dispatches a [BridgeInboundEvent] received from a WebView bridge callback into the correct
 * native navigation target.
 *
 * ### Dispatch rules by event type
 *
 * | Event                      | Native target                                              |
 * |----------------------------|------------------------------------------------------------|
 * | [BridgeInboundEvent.OpenNativeArticle]     | Resolved via [ArticleLinkResolver]; targets other than Native / ExternalBrowser are replaced by [ArticleNavigationTarget.InternalWebView] |
 * | [BridgeInboundEvent.OpenArticle]           | Resolved via [ArticleLinkResolver] without promoting web pages; dispatched |
 * | [BridgeInboundEvent.HotTopic]              | Resolved via [ArticleLinkResolver]; dispatched |
 * | [BridgeInboundEvent.InternalNativeNavigation] | Resolved via [ArticleLinkResolver]; dispatched |
 * | [BridgeInboundEvent.ExternalLink]          | Resolved via [ArticleLinkResolver]; dispatched |
 * | [BridgeInboundEvent.LoginRequest]          | Delegated to the caller-supplied [isUserAuthenticated] check; if unauthenticated, dispatched as [AppNavigationEvent.NavigateToStandaloneAuth] |
 * | [BridgeInboundEvent.OpenLogin]             | Same as [BridgeInboundEvent.LoginRequest] |
 * | [BridgeInboundEvent.BackRequest]           | Dispatched as [AppNavigationEvent.NavigateBack] |
 * | [BridgeInboundEvent.SocialShare]           | Dispatched as a system share sheet intent |
 * | Any other event            | Logged at DEBUG level and ignored |
 *
 * @param event               The bridge inbound event received from the WebView bridge controller.
 * @param articleLinkResolver Resolves any content URL to a typed [ArticleNavigationTarget].
 * @param onNavigationEvent   Callback that updates the hoisted navigation state.
 * @param context             Android context used to launch external intents.
 * @param giochiUrlRouter     Router for giochi URLs.
 * @param isUserAuthenticated Reports whether the user is currently authenticated, used for the
 *                            login-guard on [BridgeInboundEvent.LoginRequest].
 */
fun handleWebViewBridgeNavigation(
    event: BridgeInboundEvent,
    articleLinkResolver: ArticleLinkResolver,
    onNavigationEvent: (AppNavigationEvent) -> Unit,
    context: Context,
    giochiUrlRouter: GiochiUrlRouter,
    isUserAuthenticated: () -> Boolean,
) {
    when (event) {
        is BridgeInboundEvent.OpenNativeArticle -> {
            // Targets other than Native or ExternalBrowser fall back to InternalWebView.
            resolveAndDispatchNativeArticle(
                contentUrl = event.url,
                articleLinkResolver = articleLinkResolver,
                onNavigationEvent = onNavigationEvent,
                context = context,
                giochiUrlRouter = giochiUrlRouter,
            )
        }

        is BridgeInboundEvent.OpenArticle -> {
            // Web pages are not promoted to native detail here.
            resolveAndDispatch(
                contentUrl = event.url,
                articleLinkResolver = articleLinkResolver,
                onNavigationEvent = onNavigationEvent,
                context = context,
                giochiUrlRouter = giochiUrlRouter,
                promoteWebPagesToNative = false,
            )
        }

        is BridgeInboundEvent.HotTopic -> {
            // Promote HotTopic URLs natively rather than keeping them on web.
            resolveAndDispatch(
                contentUrl = event.url,
                articleLinkResolver = articleLinkResolver,
                onNavigationEvent = onNavigationEvent,
                context = context,
                giochiUrlRouter = giochiUrlRouter,
                promoteWebPagesToNative = true,
            )
        }

        is BridgeInboundEvent.InternalNativeNavigation -> {
            // Relies on the default promoteWebPagesToNative = true, the same behaviour HotTopic
            // requests explicitly.
            resolveAndDispatch(
                contentUrl = event.url,
                articleLinkResolver = articleLinkResolver,
                onNavigationEvent = onNavigationEvent,
                context = context,
                giochiUrlRouter = giochiUrlRouter,
            )
        }

        is BridgeInboundEvent.ExternalLink -> {
            // External links go through the resolver like any other URL rather than being forced
            // to ExternalBrowser, so the resolved target decides where they open.
            resolveAndDispatch(
                contentUrl = event.link,
                articleLinkResolver = articleLinkResolver,
                onNavigationEvent = onNavigationEvent,
                context = context,
                giochiUrlRouter = giochiUrlRouter,
            )
        }

        is BridgeInboundEvent.LoginRequest -> {
            handleLoginRequest(
                onNavigationEvent = onNavigationEvent,
                isUserAuthenticated = isUserAuthenticated,
            )
        }

        is BridgeInboundEvent.OpenLogin -> {
            // OpenLogin is routed identically to LoginRequest.
            handleLoginRequest(
                onNavigationEvent = onNavigationEvent,
                isUserAuthenticated = isUserAuthenticated,
            )
        }

        is BridgeInboundEvent.BackRequest -> {
            // Back is forwarded without checking whether there is anything to go back to; the
            // receiver of the navigation event decides.
            onNavigationEvent(AppNavigationEvent.NavigateBack)
        }

        is BridgeInboundEvent.SocialShare -> {
            launchShareSheet(url = event.url, context = context)
        }

        else -> {
            // Events without their own branch end here and are dropped; a new bridge event type
            // does nothing until a branch is added above.
            Log.d(TAG, "bridge event not handled: ${event::class.simpleName}")
        }
    }
}

// ---------------------------------------------------------------------------
// Inline link click handler
// ---------------------------------------------------------------------------

/**
 * Handles an inline link click.
 *
 * The deeplink interceptor is tried first; if it does not consume [url], the URL is resolved via
 * [articleLinkResolver] and the resolved target is dispatched. Unresolved URLs are a no-op.
 *
 * Returns `true` when the click was consumed.
 *
 * @param url                 The URL from the inline link click.
 * @param interceptDeeplink   Callback to intercept app-specific deeplinks.
 * @param articleLinkResolver Resolves any content URL to a typed [ArticleNavigationTarget].
 * @param onNavigationEvent   Callback that updates the hoisted navigation state.
 * @param context             Android context used to launch external intents.
 * @param giochiUrlRouter     Router for giochi URLs.
 */
fun handleWebViewInlineLinkClick(
    url: String,
    interceptDeeplink: (String) -> Boolean,
    articleLinkResolver: ArticleLinkResolver,
    onNavigationEvent: (AppNavigationEvent) -> Unit,
    context: Context,
    giochiUrlRouter: GiochiUrlRouter,
): Boolean {
    // The interceptor runs before the resolver, so a URL it consumes is never resolved or
    // dispatched, even one that would map to a native target.
    if (interceptDeeplink(url)) {
        return true
    }
    return resolveAndDispatch(
        contentUrl = url,
        articleLinkResolver = articleLinkResolver,
        onNavigationEvent = onNavigationEvent,
        context = context,
        giochiUrlRouter = giochiUrlRouter,
        promoteWebPagesToNative = true,
    )
}

// ---------------------------------------------------------------------------
// Native promotion link click handler
// ---------------------------------------------------------------------------

/**
 * Handles a link click that may be promoted to native detail.
 *
 * Resolution order:
 * 1. When the URL is a promotable [it.rcs.corriere.core.domain.feed.model.ArticleNavigationTarget.Native],
 *    dispatch [AppNavigationEvent.NavigateToArticleDetail] and return `true`.
 * 2. When no promotion applies, check the app deeplink interceptor.
 * 3. Otherwise return `false` so the URL is loaded in place.
 *
 * Returns `true` only when the URL was consumed (promoted or deeplink-intercepted).
 *
 * @param url                 The intercepted URL.
 * @param interceptDeeplink   Callback to intercept app-specific deeplinks.
 * @param articleLinkResolver Resolves any content URL to a typed
 *                            [it.rcs.corriere.core.domain.feed.model.ArticleNavigationTarget].
 * @param onNavigationEvent   Callback that updates the hoisted navigation state.
 */
fun handleWebViewNativePromotionLinkClick(
    url: String,
    interceptDeeplink: (String) -> Boolean,
    articleLinkResolver: ArticleLinkResolver,
    onNavigationEvent: (AppNavigationEvent) -> Unit,
): Boolean {
    // No promoteWebPagesToNative argument is passed here, so the resolver's own default applies. A
    // null result falls to the else branch, so unresolved URLs still get the deeplink check.
    // Promotion is tried before the interceptor, the reverse of the order in
    // handleWebViewInlineLinkClick.
    val target = articleLinkResolver.invoke(url)
    return when (target) {
        is ArticleNavigationTarget.Native -> {
            onNavigationEvent(AppNavigationEvent.NavigateToArticleDetail(target.contentUrl))
            true
        }

        else -> {
            if (interceptDeeplink(url)) {
                true
            } else {
                Log.d(
                    TAG,
                    "handleWebViewNativePromotionLinkClick: not promotable nor intercepted — in-place load",
                )
                // Returning false hands the URL back to the caller, which is expected to load it
                // in place.
                false
            }
        }
    }
}

// ---------------------------------------------------------------------------
// Login guard
// ---------------------------------------------------------------------------

/**
 * Handles a login request from the bridge by applying the active-user guard.
 *
 * If the user is already authenticated the login request is a no-op. Otherwise
 * [AppNavigationEvent.NavigateToStandaloneAuth] is dispatched to open the native auth screen.
 *
 * @param onNavigationEvent   Callback that updates the hoisted navigation state.
 * @param isUserAuthenticated Returns `true` if an active user session is present.
 */
private fun handleLoginRequest(
    onNavigationEvent: (AppNavigationEvent) -> Unit,
    isUserAuthenticated: () -> Boolean,
) {
    // The check runs at the moment each request arrives, so a session that ended after the page
    // loaded still leads to the auth screen.
    if (isUserAuthenticated()) {
        // User is already logged in — do not open the auth screen again.
        Log.d(TAG, "login requested via bridge but user is already authenticated — no-op")
        return
    }
    onNavigationEvent(AppNavigationEvent.NavigateToStandaloneAuth)
}

// ---------------------------------------------------------------------------
// Internal dispatch helpers
// ---------------------------------------------------------------------------

/**
 * Resolves [contentUrl] via [articleLinkResolver] and dispatches the result via
 * [dispatchArticleTarget].
 *
 * Returns `true` if the URL was consumed, `false` for unresolved URLs.
 *
 * @param contentUrl           The URL to resolve and dispatch.
 * @param articleLinkResolver  The composed resolver that maps URLs to [ArticleNavigationTarget].
 * @param onNavigationEvent    Callback that updates the hoisted navigation state.
 * @param context              Android context used to launch external intents.
 * @param giochiUrlRouter      Router for giochi URLs.
 * @param promoteWebPagesToNative When `true` (the default), the resolver promotes web pages to
 *                             native detail.
 */
private fun resolveAndDispatch(
    contentUrl: String,
    articleLinkResolver: ArticleLinkResolver,
    onNavigationEvent: (AppNavigationEvent) -> Unit,
    context: Context,
    giochiUrlRouter: GiochiUrlRouter,
    promoteWebPagesToNative: Boolean = true,
): Boolean {
    // A null target is the only path that returns false. handleWebViewInlineLinkClick passes this
    // value on as its consumed flag, while the bridge dispatcher ignores it.
    val target = articleLinkResolver(
        contentUrl,
        promoteWebPagesToNative = promoteWebPagesToNative,
    ) ?: run {
        Log.d(TAG, "resolveAndDispatch: unresolved URL — no-op")
        return false
    }
    dispatchArticleTarget(
        target = target,
        onNavigationEvent = onNavigationEvent,
        context = context,
        giochiUrlRouter = giochiUrlRouter,
    )
    // True means a target was handed to dispatchArticleTarget; what that call then does with it
    // has no effect on the result.
    return true
}

/**
 * Resolves [contentUrl] and dispatches the result; targets other than
 * [ArticleNavigationTarget.Native] or [ArticleNavigationTarget.ExternalBrowser] are opened as
 * [ArticleNavigationTarget.InternalWebView].
 */
private fun resolveAndDispatchNativeArticle(
    contentUrl: String,
    articleLinkResolver: ArticleLinkResolver,
    onNavigationEvent: (AppNavigationEvent) -> Unit,
    context: Context,
    giochiUrlRouter: GiochiUrlRouter,
) {
    val target = articleLinkResolver(
        contentUrl,
    ) ?: run {
        Log.d(TAG, "resolveAndDispatchNativeArticle: unresolved URL — no-op")
        return
    }
    // The fallback wraps the original contentUrl, not any URL carried by the resolved target. An
    // unresolved URL has already returned above, so it is dropped rather than opened in the
    // internal web view.
    val resolved = when (target) {
        is ArticleNavigationTarget.Native,
        is ArticleNavigationTarget.ExternalBrowser,
            -> target

        else -> ArticleNavigationTarget.InternalWebView(url = contentUrl)
    }
    dispatchArticleTarget(
        target = resolved,
        onNavigationEvent = onNavigationEvent,
        context = context,
        giochiUrlRouter = giochiUrlRouter,
    )
}

// ---------------------------------------------------------------------------
// Social share helper
// ---------------------------------------------------------------------------

/**
 * Fires a system share sheet with [url] as the shared content.
 *
 * The bridge event carries only a URL, so the intent sets the URL as the text item.
 *
 * @param url     The URL to share.
 * @param context Android context used to launch the intent.
 */
private fun launchShareSheet(url: String, context: Context) {
    val sendIntent = Intent(Intent.ACTION_SEND).apply {
        type = MIME_TYPE_PLAIN_TEXT
        putExtra(Intent.EXTRA_TEXT, url)
    }
    // A null chooser title leaves the system's default heading on the share sheet.
    val chooserIntent = Intent.createChooser(sendIntent, null).apply {
        // Without this flag, starting an activity from a Context that is not an Activity throws,
        // and this helper accepts any Context.
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    // Only a missing share handler is caught; it is logged as a warning and the share request is
    // dropped.
    try {
        context.startActivity(chooserIntent)
    } catch (e: ActivityNotFoundException) {
        Log.w(TAG, "launchShareSheet: no system handler for share intent", e)
    }
}
