package it.rcs.corriere.shell.manina

import android.util.Log
import it.rcs.corriere.core.common.webview.cookies.WebViewCookie
import it.rcs.corriere.core.common.webview.cookies.WebViewCookieInjector
import it.rcs.corriere.core.piano.manina.ManinaNavigator
import it.rcs.corriere.foreground.PendingSubscriptionRefreshHolder
import it.rcs.corriere.internalwebview.WebViewGatingMode
import it.rcs.corriere.navigation.AppNavigationEvent
import it.rcs.corriere.navigation.AppNavigationViewModel
import it.rcs.corriere.piano.UrlAllowlist
import it.rcs.corriere.shell.giochi.GiochiUrlRouter

private const val TAG = "AppManinaNavigator"

/**
 * `:app`-side implementation of the [ManinaNavigator] contract — the shell-side
 * bridge between the Piano manina and the existing [AppNavigationViewModel].
 *
 * ### Responsibilities
 *
 * - [openVetrina]: dispatches [AppNavigationEvent.NavigateToPianoShowcase],
 *   forwarding Piano's `tag` and `catalogType`. When the payload omits a
 *   `catalogType` the impl defaults to `appnews`.
 * - [openInternalWebView]: delegates to [GiochiUrlRouter.routeInternal]; if that
 *   does not handle the URL, validates it against [UrlAllowlist] and dispatches
 *   [AppNavigationEvent.NavigateToInternalWebView]. URLs failing the allowlist
 *   are dropped with a logged warning.
 * - [openStandaloneAuth]: dispatches [AppNavigationEvent.NavigateToStandaloneAuth].
 * - [openRenewCreditCard]: injects the session cookies, arms the pending
 *   subscription refresh and opens the renewal URL in the external browser.
 */
internal class AppManinaNavigatorImpl(
    private val appNavigationViewModel: AppNavigationViewModel,
    private val giochiUrlRouter: GiochiUrlRouter,
    // Used to dispatch the external browser event for renew_cc.
    private val dispatchNavigationEvent: (AppNavigationEvent) -> Unit,
    // renew_cc: injects captured session cookies before opening the external browser.
    private val cookieInjector: WebViewCookieInjector,
    // Arms the resume-refresh signal before opening the browser.
    private val pendingSubscriptionRefreshHolder: PendingSubscriptionRefreshHolder,
) : ManinaNavigator {

    override fun openVetrina(tag: String, catalogType: String?) {
        // Forward Piano's `catalogType` as is; only when the payload omits it
        // does the impl default to `appnews`.
        val resolvedCatalogType = catalogType ?: "appnews"
        // Only null falls back to "appnews"; an empty catalogType is forwarded unchanged.
        Log.i(TAG, "[piano-tag-routing] source=manina tag=$tag catalogType=$resolvedCatalogType")
        appNavigationViewModel.onEvent(
            AppNavigationEvent.NavigateToPianoShowcase(
                tag = tag,
                catalogType = resolvedCatalogType,
            ),
        )
    }

    override fun openInternalWebView(url: String) {
        // When the router handles the URL, the allowlist check and the dispatch below are skipped.
        if (giochiUrlRouter.routeInternal(url)) return

        val uri = UrlAllowlist.parseSafely(url)
        // Unlike renew_cc, a failing URL here has no fallback and is dropped.
        if (uri == null || !UrlAllowlist.isAllowedHttpsUri(uri)) {
            Log.w(TAG, "openInternalWebView dropped — url='$url' not in Piano allowlist")
            return
        }
        Log.d(TAG, "openInternalWebView(url=$url) — dispatching NavigateToInternalWebView")
        appNavigationViewModel.onEvent(
            AppNavigationEvent.NavigateToInternalWebView(
                url = url,
                gatingMode = WebViewGatingMode.MODAL_GENERIC,
                reachedByInFlowNavigation = true,
            ),
        )
    }

    override fun openStandaloneAuth() {
        Log.d(TAG, "openStandaloneAuth — dispatching NavigateToStandaloneAuth")
        appNavigationViewModel.onEvent(AppNavigationEvent.NavigateToStandaloneAuth)
    }

    /**
     * Never drops the action: a null, unparseable or non-allowlisted url is replaced by
     * RENEW_CC_AREA_PERSONALE_URL. For example, url = null logs a warning and opens the
     * area-personale URL. The router is not consulted on this path.
     */
    override fun openRenewCreditCard(url: String?, sessionCookies: List<WebViewCookie>) {
        // Only open a URL that passes UrlAllowlist.isAllowedHttpsUri. Otherwise
        // fall back to the area-personale URL rather than dropping the action.
        val safeUrl = url
            ?.takeIf { candidate ->
                val uri = UrlAllowlist.parseSafely(candidate)
                uri != null && UrlAllowlist.isAllowedHttpsUri(uri)
            }
            ?: run {
                Log.w(TAG, "renew_cc payload url missing or not allowlisted ('$url') — falling back to area personale")
                RENEW_CC_AREA_PERSONALE_URL
            }

        // Best-effort: if no cookies were captured the browser opens anyway,
        // without a session.
        if (sessionCookies.isNotEmpty()) {
            // Cookies are injected before the event is dispatched; an empty list skips the
            // injector entirely.
            cookieInjector.inject(sessionCookies)
        } else {
            Log.w(TAG, "renew_cc — no session cookies to inject, browser will open without session")
        }

        // Arm the resume-refresh signal before leaving the foreground.
        pendingSubscriptionRefreshHolder.markPending()

        Log.d(TAG, "openRenewCreditCard — dispatching OpenExternalBrowser($safeUrl)")
        // Unlike the other paths, this goes through the injected dispatcher rather than
        // appNavigationViewModel. safeUrl is never null at this point because of the fallback
        // above.
        dispatchNavigationEvent(AppNavigationEvent.OpenExternalBrowser(safeUrl))
    }
}

/**
 * Area-personale URL used as the renew_cc fallback when the Piano payload URL
 * is missing or fails the HTTPS allowlist check.
 */
private const val RENEW_CC_AREA_PERSONALE_URL =
    "https://account.example/profilo-utente/?intcmp=appnews"
