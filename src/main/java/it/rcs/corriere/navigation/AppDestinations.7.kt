package it.rcs.corriere.navigation

import android.util.Log
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import it.rcs.corriere.auth.social.google.GoogleSignInLauncherEffect
import it.rcs.corriere.auth.social.google.GoogleSocialAuthProvider
import it.rcs.corriere.core.common.webview.bridge.BridgeInboundEvent
import it.rcs.corriere.core.domain.article.usecase.ArticleLinkResolver
import it.rcs.corriere.core.domain.auth.model.AuthState
import it.rcs.corriere.core.domain.auth.usecase.GetCurrentAuthStateUseCase
import it.rcs.corriere.internalwebview.InternalWebViewScreen
import it.rcs.corriere.internalwebview.WebViewGatingMode
import it.rcs.corriere.piano.PianoShowcaseScreen
import it.rcs.corriere.piano.UrlAllowlist
import it.rcs.corriere.shell.deeplink.rememberWebViewDeeplinkInterceptor
import it.rcs.corriere.shell.giochi.rememberGiochiUrlRouter
import it.rcs.corriere.shell.webview.handleWebViewBridgeNavigation
import it.rcs.corriere.shell.webview.handleWebViewNativePromotionLinkClick
import org.koin.compose.currentKoinScope

/**
 * Composable entry for [AppDestination.PianoShowcase]. Resolves the deeplink
 * interceptor, the Giochi URL router and the [GoogleSocialAuthProvider] from
 * the current Koin scope and wires the screen callbacks to navigation events.
 */
@Composable
public fun PianoShowcaseDestination(
    dest: AppDestination.PianoShowcase,
    onNavigationEvent: (AppNavigationEvent) -> Unit,
) {

    val deeplinkInterceptor = rememberWebViewDeeplinkInterceptor(onNavigationEvent)
    val urlRouter = rememberGiochiUrlRouter(onNavigationEvent)
    val scope = currentKoinScope()
    // Keyed on the scope, so the Koin lookup runs once per scope rather than on every
    // recomposition.
    val googleProvider = remember(scope) { scope.get<GoogleSocialAuthProvider>() }
    PianoShowcaseScreen(
        tag = dest.tag,
        catalogType = dest.catalogType,
        extraPianoParam = dest.extraPianoParam,
        creditCustomVariables = dest.creditCustomVariables,
        onNavigateBack = { onNavigationEvent(AppNavigationEvent.NavigateBack) },
        onOnboardingAuthResolved = {
            emitOnboardingAuthResolved(onNavigationEvent)
        },
        // Upsell to another showcase keeps the catalog type; the extra Piano
        // param and the credit custom variables fall back to their defaults.
        onNavigateToPianoShowcase = { upsellingTag ->
            onNavigationEvent(
                AppNavigationEvent.NavigateToPianoShowcase(
                    tag = upsellingTag,
                    catalogType = dest.catalogType,
                ),
            )
        },
        onInternalLink = { url -> deeplinkInterceptor.intercept(url) },
        onInternalLinkExternal = { url ->
            if (!urlRouter.routeInternal(url)) {
                // Only reached when the Giochi router did not take the URL. An unparsable URL
                // counts as not allowed.
                val parsed = UrlAllowlist.parseSafely(url)
                if (parsed == null || !UrlAllowlist.isAllowedHttpsUri(parsed)) {
                    Log.w(
                        "PianoShowcaseNav",
                        "apri-link-interno dropped — url not in Piano allowlist",
                    )
                    // Returns from the callback lambda only, so the link is dropped without any
                    // navigation event.
                    return@PianoShowcaseScreen
                }
                // Allowlisted URLs open in the internal WebView with generic modal gating.
                onNavigationEvent(
                    AppNavigationEvent.NavigateToInternalWebView(
                        url = url,
                        gatingMode = WebViewGatingMode.MODAL_GENERIC,
                        // Opened from within the Piano flow.
                        reachedByInFlowNavigation = true,
                    ),
                )
            }
        },
        startLoginScreen = {
            GoogleSignInLauncherEffect(googleProvider)
        },
    )
}

/**
 * Composable entry for [AppDestination.InternalWebView]. Resolves the
 * [ArticleLinkResolver], the auth state use case, the Giochi URL router and
 * the deeplink interceptor, and builds the bridge and link click handlers.
 */
@Composable
public fun InternalWebViewDestination(destination: AppDestination.InternalWebView, onNavigationEvent: (AppNavigationEvent) -> Unit) {
        val context = LocalContext.current
        val urlRouter = rememberGiochiUrlRouter(onNavigationEvent)
        val resolverScope = currentKoinScope()
        // Same pattern as the auth use case below: each lookup runs only when its scope changes.
        val resolver = remember(resolverScope) { resolverScope.get<ArticleLinkResolver>() }
        val authScope = currentKoinScope()
        val getCurrentAuthStateUseCase =
            remember(authScope) { authScope.get<GetCurrentAuthStateUseCase>() }
        val deeplinkInterceptor = rememberWebViewDeeplinkInterceptor(onNavigationEvent)
        val url = destination.url
        val gatingMode = destination.gatingMode
        val title = destination.title
        val showBrandedChrome = destination.showBrandedChrome
        val reachedByInFlowNavigation = destination.reachedByInFlowNavigation
        val isNielsenOptOut = destination.isNielsenOptOut
        // With the Nielsen opt-out, bridge events are ignored.
        val bridgeInboundHandler = if (destination.isNielsenOptOut) {
            // Has no keys, so the same no-op instance is kept across recompositions while the
            // opt-out holds.
            remember { { _: BridgeInboundEvent -> } }
        } else {
            // Keys cover every value the lambda captures, so a new resolver, callback, context,
            // router or use case yields a fresh handler instead of a stale one.
            remember(resolver, onNavigationEvent, context, urlRouter, getCurrentAuthStateUseCase) {
                { event: BridgeInboundEvent ->
                    handleWebViewBridgeNavigation(
                        event = event,
                        resolver = resolver,
                        onNavigationEvent = onNavigationEvent,
                        context = context,
                        urlRouter = urlRouter,
                        isAuthenticated = {
                            getCurrentAuthStateUseCase().value is AuthState.Authenticated
                        },
                    )
                }
            }
        }
        // Remembered so the screen gets the same close callback across recompositions while
        // onNavigationEvent is unchanged.
        val navigateBack = remember(onNavigationEvent) {
            { onNavigationEvent(AppNavigationEvent.NavigateBack) }
        }
        // Keyed on the whole destination, so a change in the opt-out flag rebuilds the handler
        // with the matching branch.
        val promotionLinkHandler = remember(destination, context, deeplinkInterceptor, resolver, onNavigationEvent) {
            { link: String ->
                // With the Nielsen opt-out, links open outside the app;
                // otherwise they go through the promotion link handler.
                if (destination.isNielsenOptOut) {
                    launchExternalUrl(context, link)
                    // The opt-out branch always returns true once the link has been passed to
                    // launchExternalUrl.
                    true
                } else {
                    handleWebViewNativePromotionLinkClick(
                        link = link,
                        deeplinkInterceptor = deeplinkInterceptor::intercept,
                        resolver = resolver,
                        onNavigationEvent = onNavigationEvent,
                    )
                }
            }
        }

        InternalWebViewScreen(
            url = url,
            gatingMode = gatingMode,
            onClose = navigateBack,
            title = title,
            showBrandedChrome = showBrandedChrome,
            reachedByInFlowNavigation = reachedByInFlowNavigation,
            isNielsenOptOut = isNielsenOptOut,
            onNativePromotionLinkClick = promotionLinkHandler,
            onBridgeInboundEvent = bridgeInboundHandler,
        )
}
