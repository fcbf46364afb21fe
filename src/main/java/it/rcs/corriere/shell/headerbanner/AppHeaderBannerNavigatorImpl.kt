package it.rcs.corriere.shell.headerbanner

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.util.Log
import it.rcs.corriere.core.billing.api.PurchaseOrchestrator
import it.rcs.corriere.core.domain.tracking.model.SubscriptionSurface
import it.rcs.corriere.core.domain.tracking.purchase.PurchaseSurfaceContextHolder
import it.rcs.corriere.core.piano.headerbanner.HeaderBannerNavigator
import it.rcs.corriere.internalwebview.WebViewGatingMode
import it.rcs.corriere.navigation.AppNavigationEvent
import it.rcs.corriere.navigation.AppNavigationViewModel
import it.rcs.corriere.piano.UrlAllowlist
import it.rcs.corriere.shell.giochi.GiochiUrlRouter

private const val TAG = "AppHeaderBannerNav"

/**
 * `:app`-side implementation of the [HeaderBannerNavigator] contract — the
 * shell-side bridge between the Piano header banner and the existing
 * [AppNavigationViewModel] / [PurchaseOrchestrator].
 *
 * ### Responsibilities
 *
 * - [openVetrina]: dispatches [AppNavigationEvent.NavigateToPianoShowcase] with
 *   the given tag.
 * - [openInternalWebView]: delegates to [GiochiUrlRouter.routeInternal]; if that
 *   does not handle the URL, validates it against [UrlAllowlist] and dispatches
 *   [AppNavigationEvent.NavigateToInternalWebView]. URLs failing the allowlist
 *   are dropped with a logged warning.
 * - [openExternalUrl]: same chain through [GiochiUrlRouter] first; otherwise
 *   opens the URL with `Intent.ACTION_VIEW`. Malformed URLs or schemes other
 *   than `https` are dropped with a warn log.
 * - [openStandaloneAuth]: dispatches [AppNavigationEvent.NavigateToStandaloneAuth].
 * - [startPurchase]: obtains the current foreground Activity through
 *   `getActivity`, records the Vetrina purchase surface and delegates to
 *   [PurchaseOrchestrator]. When no Activity is available, drops the call
 *   with a warn log.
 *
 * @property appNavigationViewModel VM exposing `onEvent` for dispatching the
 *   navigation events.
 * @property purchaseOrchestrator Play Billing purchase orchestrator.
 * @property getActivity Function returning the current foreground Activity (or
 *   null); invoked at every [startPurchase] call.
 * @property applicationContext Used for `startActivity` when opening external URLs.
 * @property giochiUrlRouter Gets the first chance to handle URLs in the open paths.
 */
internal class AppHeaderBannerNavigatorImpl(
    private val appNavigationViewModel: AppNavigationViewModel,
    private val purchaseOrchestrator: PurchaseOrchestrator,
    private val getActivity: () -> Activity?,
    private val applicationContext: Context,
    private val giochiUrlRouter: GiochiUrlRouter,
    // Records the purchase surface before the orchestrator starts.
    private val purchaseSurfaceContextHolder: PurchaseSurfaceContextHolder,
) : HeaderBannerNavigator {

    override fun openVetrina(tag: String) {
        Log.i(TAG, "[piano-tag-routing] source=header-banner tag=$tag")
        appNavigationViewModel.onEvent(AppNavigationEvent.NavigateToPianoShowcase(tag = tag))
    }

    override fun openInternalWebView(url: String) {
        // The router gets the first chance; when it returns true the URL is handled and neither
        // the allowlist check nor the dispatch runs.
        if (giochiUrlRouter.routeInternal(url)) return
        val uri = UrlAllowlist.parseSafely(url)
        // An unparseable URL or one rejected by the allowlist is dropped, not opened, so only
        // allowlisted URLs reach the internal web view.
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

    override fun openExternalUrl(url: String) {
        if (giochiUrlRouter.routeInternal(url)) return
        val uri = UrlAllowlist.parseSafely(url)
        if (uri == null || !uri.scheme.equals("https", ignoreCase = true)) {
            Log.w(TAG, "openExternalUrl dropped — url='$url' is not a valid HTTPS URL")
            return
        }
        // FLAG_ACTIVITY_NEW_TASK is needed because startActivity is called on a non-Activity
        // Context; without it Android throws instead of launching.
        val intent = Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // With no installed app able to handle ACTION_VIEW, the URL is logged and dropped instead
        // of crashing the caller.
        try {
            applicationContext.startActivity(intent)
            Log.d(TAG, "openExternalUrl(url=$url) — system browser launched")
        } catch (e: ActivityNotFoundException) {
            Log.w(TAG, "openExternalUrl dropped — no system handler for '$url'", e)
        }
    }

    override fun openStandaloneAuth() {
        Log.d(TAG, "openStandaloneAuth — dispatching NavigateToStandaloneAuth")
        appNavigationViewModel.onEvent(AppNavigationEvent.NavigateToStandaloneAuth)
    }

    override fun startPurchase(productId: String, isChangeOffer: Boolean) {
        // The Activity is looked up at each call, not captured at construction, so an Activity
        // that has since been destroyed or replaced is not reused.
        val activity = getActivity()
        // The early return happens before record, so a dropped purchase leaves no surface
        // recorded.
        if (activity == null) {
            Log.w(TAG, "startPurchase dropped — no foreground Activity available (productId=$productId)")
            return
        }
        Log.d(TAG, "startPurchase(productId=$productId, isChangeOffer=$isChangeOffer) — invoking orchestrator")
        // The header-banner funnel is the Vetrina surface.
        purchaseSurfaceContextHolder.record(
            SubscriptionSurface.forPurchase(SubscriptionSurface.VETRINA, isChangeOffer),
        )
        // record must stay before start, as the constructor comment requires.
        purchaseOrchestrator.start(activity, productId, isChangeOffer)
    }
}
