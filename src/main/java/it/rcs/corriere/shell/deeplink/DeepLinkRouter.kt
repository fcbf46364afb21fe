package it.rcs.corriere.shell.deeplink

import android.net.Uri
import android.util.Log
import it.rcs.corriere.core.data.auth.holder.AuthStateHolder
import it.rcs.corriere.core.data.subscription.holder.SubscriptionStateHolder
import it.rcs.corriere.core.data.subscription.provider.DeviceIdProvider
import it.rcs.corriere.core.domain.auth.model.AuthState
import it.rcs.corriere.core.domain.deeplink.model.DeepLinkDestination
import it.rcs.corriere.core.domain.deeplink.usecase.DeepLinkResolver
import it.rcs.corriere.core.domain.subscription.model.SubscriptionState
import it.rcs.corriere.core.domain.subscription.usecase.CheckSubscriptionUseCase
import it.rcs.corriere.internalwebview.WebViewGatingMode
import it.rcs.corriere.navigation.AppNavigationEvent
import it.rcs.corriere.shell.giochi.GiochiUrlRouter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Routes a deep-link [Uri] through the foundation [DeepLinkResolver].
 *
 * Entry: [tryRoute] classifies the URL through the shared foundation resolver and reacts:
 *   - [DeepLinkDestination.Giochi] → route in-app through [GiochiUrlRouter]. We do NOT hand off
 *     to a system browser.
 *   - [DeepLinkDestination.Article] → dispatch [AppNavigationEvent.NavigateToArticleDetail].
 *   - [DeepLinkDestination.Showcase] → dispatch [AppNavigationEvent.NavigateToPianoShowcase]; the
 *     `tag`/`catalog`/`extraPianoParam` are forwarded verbatim, but ONLY if the user is NOT a
 *     free-read subscriber on the default showcase.
 *
 *     **Subscriber gate.** A free-read subscriber's open of a DEFAULT showcase deep link
 *     is routed to [AppNavigationEvent.NavigateToSettings] instead of Piano. A NON-default showcase
 *     (`tag != "vetrina" || catalog != "appnews" || extraPianoParam != null`) still opens the
 *     Showcase regardless of entitlement.
 *   - [DeepLinkDestination.AudioLeaf] → dispatch [AppNavigationEvent.RequestOpenAudioSeries].
 *   - [DeepLinkDestination.NotificationsSettings] → dispatch
 *     [AppNavigationEvent.NavigateToNotificationPreferences].
 *   - [DeepLinkDestination.Home] → dispatch [AppNavigationEvent.NavigateHomeFromDeepLink].
 *   - [DeepLinkDestination.Section] → delegate to [DeepLinkSectionResolver] on [coroutineScope].
 *     `true` once resolution is underway.
 *   - [DeepLinkDestination.ManagedWebView] → dispatch [AppNavigationEvent.NavigateToInternalWebView]
 *     with [WebViewGatingMode.EDITORIAL].
 *   - [DeepLinkDestination.ExternalBrowser] → dispatch [AppNavigationEvent.OpenExternalBrowser].
 *
 * Returning `false` makes the caller fall through to the legacy navigator.
 *
 * Subscriber lookup: `AuthState` is folded into `{userId | deviceId, sessionId}` →
 * [CheckSubscriptionUseCase], then the derived `SubscriptionState.hasFreeReadEntitlement` is read.
 * The refresh round-trip is bounded by [SUBSCRIPTION_REFRESH_TIMEOUT_MS]; on timeout / error we
 * fall back to the CURRENT holder snapshot. The resolve is async, so the `true` return covers the
 * resolve step and Settings/Piano navigation happens on the same scope once the entitlement is known.
 */
@Suppress("LongParameterList")
internal class DeepLinkRouter(
    private val deepLinkResolver: DeepLinkResolver,
    /** Fallback entitlement snapshot, read when the refresh fails or times out. */
    private val subscriptionStateHolder: SubscriptionStateHolder,
    /** Entitlement refresh; its result is awaited and read by the showcase gate. */
    private val checkSubscription: CheckSubscriptionUseCase,
    /** Folded into an opaque `{userId | deviceId, sessionId}` for the entitlement refresh; **never logged**. */
    private val authStateHolder: AuthStateHolder,
    /** Per-install anonymous id; the entitlement refresh keys Anonymous lookups on it. */
    private val deviceIdProvider: DeviceIdProvider,
    /** A Giochi deep link opens the in-app surface. */
    private val giochiUrlRouter: GiochiUrlRouter,
    /** Resolves a [DeepLinkDestination.Section] slug into navigation. */
    private val sectionResolver: DeepLinkSectionResolver,
    private val coroutineScope: CoroutineScope,
    private val dispatchNavigationEvent: (AppNavigationEvent) -> Unit,
) {

    fun tryRoute(uri: Uri): Boolean {
        // The resolver receives the string form of the Uri. A null destination means no foundation
        // route matched.
        val destination = deepLinkResolver.resolve(uri.toString())
        return when (destination) {
            is DeepLinkDestination.Giochi -> {
                Log.i(TAG, "tryRoute: resolved Giochi — routing in-app (no hand-off)")
                // Unlike the other branches, the result of routeInternal is passed through. If it
                // returns false, the caller falls back to the legacy navigator.
                giochiUrlRouter.routeInternal(destination.url)
            }

            is DeepLinkDestination.Article -> {
                dispatchArticle(destination)
                true
            }

            is DeepLinkDestination.Showcase -> {
                // Fire-and-forget: a free-read subscriber on the default vetrina routes to Settings,
                // anyone else opens the Showcase verbatim. The `true` return covers this async
                // resolve+dispatch.
                coroutineScope.launch { handleShowcase(destination) }
                // The `true` is returned before the entitlement is known. Navigation follows on
                // coroutineScope once the refresh settles or times out, and never happens if the
                // scope is cancelled first.
                true
            }

            is DeepLinkDestination.AudioLeaf -> {
                // Hand off to the Audio surface, which opens the leaf inside the tab.
                dispatchAudioLeaf(destination)
                true
            }

            DeepLinkDestination.NotificationsSettings -> {
                Log.i(TAG, "tryRoute: resolved NotificationsSettings — dispatching preferences")
                dispatchNavigationEvent(AppNavigationEvent.NavigateToNotificationPreferences)
                true
            }

            DeepLinkDestination.Home -> {
                Log.i(TAG, "tryRoute: resolved Home — dispatching NavigateHomeFromDeepLink")
                dispatchNavigationEvent(AppNavigationEvent.NavigateHomeFromDeepLink)
                true
            }

            is DeepLinkDestination.Section -> {
                Log.i(TAG, "tryRoute: resolved Section — delegating to DeepLinkSectionResolver")
                // The `true` means resolution has started, not that it succeeded. Whatever the
                // section resolver decides, it is never passed back to the caller, so there is no
                // legacy fallback for an unknown section.
                coroutineScope.launch { sectionResolver.resolve(destination.sectionId) }
                true
            }

            is DeepLinkDestination.ManagedWebView -> {
                Log.i(TAG, "tryRoute: resolved ManagedWebView — dispatching internal WebView")
                // pushParentHome = true matches the Article branch, so Home sits beneath the
                // opened screen.
                dispatchNavigationEvent(
                    AppNavigationEvent.NavigateToInternalWebView(
                        url = destination.url,
                        gatingMode = WebViewGatingMode.EDITORIAL,
                    ),
                )
                true
            }

            is DeepLinkDestination.ExternalBrowser -> {
                Log.i(TAG, "tryRoute: resolved ExternalBrowser — dispatching external browser")
                dispatchNavigationEvent(AppNavigationEvent.OpenExternalBrowser(destination.url))
                true
            }

            // This is the only path that returns false from a resolve miss, which hands the link
            // to the legacy navigator.
            null -> {
                Log.d(TAG, "tryRoute: no foundation destination — falling through to legacy navigator")
                false
            }
        }
    }

    private fun dispatchArticle(destination: DeepLinkDestination.Article) {
        Log.i(TAG, "tryRoute: resolved Article — dispatching ArticleDetail")
        dispatchNavigationEvent(
            AppNavigationEvent.NavigateToArticleDetail(
                contentUrl = destination.contentUrl,
                webViewFallbackUrl = destination.webViewFallbackUrl,
            ),
        )
    }

    private fun dispatchAudioLeaf(destination: DeepLinkDestination.AudioLeaf) {
        Log.i(TAG, "tryRoute: resolved AudioLeaf — requesting open inside the Audio tab")
        dispatchNavigationEvent(AppNavigationEvent.RequestOpenAudioSeries(destination.url))
    }

    /**
     * Routes a free-read subscriber opening the default showcase to Settings; every other case
     * opens the Piano showcase with the deep link's parameters.
     */
    private suspend fun handleShowcase(destination: DeepLinkDestination.Showcase) {
        val state = resolveSubscriptionState()
        // All three must match. A vetrina/appnews link that carries any extraPianoParam counts as
        // non-default and always opens Piano, whatever the entitlement.
        val isDefaultShowcase = destination.tag == "vetrina" &&
            destination.catalog == "appnews" &&
            destination.extraPianoParam == null
        // Both conditions are required. A non-subscriber on the default showcase, or a subscriber
        // on any other showcase, goes to Piano.
        if (state.hasFreeReadEntitlement && isDefaultShowcase) {
            Log.i(TAG, "tryRoute: resolved Showcase — FR subscriber on default vetrina, routing to Settings")
            dispatchNavigationEvent(AppNavigationEvent.NavigateToSettings)
        } else {
            Log.i(TAG, "tryRoute: resolved Showcase — dispatching PianoShowcase (tag propagated)")
            dispatchNavigationEvent(
                AppNavigationEvent.NavigateToPianoShowcase(
                    tag = destination.tag,
                    catalogType = destination.catalog,
                    extraPianoParam = destination.extraPianoParam,
                ),
            )
        }
    }

    /**
     * Resolve the entitlement snapshot the showcase gate reads. Folds auth into a
     * `{userId | deviceId, sessionId}` pair and awaits [CheckSubscriptionUseCase] inside a
     * [SUBSCRIPTION_REFRESH_TIMEOUT_MS] budget.
     *
     * On timeout or error it falls back to the CURRENT holder snapshot.
     * The snapshot is never logged.
     */
    private suspend fun resolveSubscriptionState(): SubscriptionState {
        // Auth is read once, before the await. A sign-in or sign-out that lands during the refresh
        // is not reflected in this lookup.
        val auth = authStateHolder.authState.value
        val deviceId = deviceIdProvider.deviceId
        // An Anonymous user is keyed on the device id, so deviceId ends up both as userId and as
        // the separate deviceId argument. The `when` must cover every AuthState, so a new auth
        // variant will not compile until it gets a key here.
        val userId = when (auth) {
            is AuthState.Authenticated -> auth.session.userId
            AuthState.Anonymous -> deviceId
        }
        // sessionId is null for Anonymous; only an authenticated session carries one.
        val sessionId = (auth as? AuthState.Authenticated)?.session?.sessionId
        // withTimeoutOrNull yields null when the 5 s budget runs out, and getOrNull yields null
        // when the use case reports failure. Both cases fall through to the holder snapshot below,
        // so a slow or failed refresh never blocks the showcase dispatch for more than about 5
        // seconds.
        val refreshed = withTimeoutOrNull(SUBSCRIPTION_REFRESH_TIMEOUT_MS) {
            checkSubscription(userId, sessionId, deviceId, rcsLogin = null).getOrNull()
        }
        if (refreshed != null) {
            return refreshed
        }
        Log.w(TAG, "Showcase gate — subscription refresh failed/timed out, using current snapshot")
        // This snapshot may be stale or still at its initial value. The gate then decides on
        // whatever entitlement the holder last held.
        return subscriptionStateHolder.state.value
    }

    private companion object {
        private const val TAG = "DeepLinkRouting"

        /**
         * Bound on the subscription-status round-trip the showcase gate awaits before routing. On
         * timeout the gate falls back to the CURRENT [SubscriptionStateHolder] snapshot.
         */
        private const val SUBSCRIPTION_REFRESH_TIMEOUT_MS = 5_000L
    }
}
