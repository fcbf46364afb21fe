package it.rcs.corriere.shell.pagebanner

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.util.Log
import it.rcs.corriere.core.billing.api.PurchaseOrchestrator
import it.rcs.corriere.core.domain.tracking.model.SubscriptionSurface
import it.rcs.corriere.core.domain.tracking.purchase.PurchaseSurfaceContextHolder
import it.rcs.corriere.core.piano.pagebanner.PageBannerNavigator
import it.rcs.corriere.foreground.AppForegroundActivityTracker
import it.rcs.corriere.internalwebview.WebViewGatingMode
import it.rcs.corriere.navigation.AppNavigationEvent
import it.rcs.corriere.navigation.AppNavigationViewModel
import it.rcs.corriere.piano.UrlAllowlist
import it.rcs.corriere.shell.giochi.GiochiUrlRouter

private const val TAG = "AppPageBannerNav"

/**
 * Shell-side implementation of [PageBannerNavigator].
 *
 * Each verb method enforces its gate (allowlist, foreground activity,
 * scheme) locally — the body routes to `AppNavigationViewModel` for
 * in-app navigation, fires Intent.ACTION_VIEW for `openExternalUrl`,
 * and defers to [PurchaseOrchestrator] for `startPurchase`.
 *
 * @property appNavigationViewModel Navigation hub. Consumed
 *   by [openInternalWebView], [openVetrina], and [openStandaloneAuth].
 * @property purchaseOrchestrator Billing bridge. Consumed by
 *   [startPurchase].
 * @property foregroundActivityTracker Current-Activity tracker. Consumed by
 *   [startPurchase] to obtain the live `Activity`.
 * @property applicationContext Application-scoped `Context`. Consumed by
 *   [openExternalUrl] to launch the system browser Intent.
 */
internal class AppPageBannerNavigatorImpl(
    private val appNavigationViewModel: AppNavigationViewModel,
    private val purchaseOrchestrator: PurchaseOrchestrator,
    private val foregroundActivityTracker: AppForegroundActivityTracker,
    private val applicationContext: Context,
    /**
     * Giochi-URL router. Both `openExternalUrl` and `openInternalWebView`
     * try it first; when it handles the URL, the verb stops there.
     */
    private val giochiUrlRouter: GiochiUrlRouter,
    /**
     * [startPurchase] records [SubscriptionSurface.VETRINA] on it before
     * starting the orchestrator.
     */
    private val purchaseSurfaceContextHolder: PurchaseSurfaceContextHolder,
) : PageBannerNavigator {
    /**
     * Routes the banner's "open vetrina" CTA to the Piano showcase via
     * [AppNavigationEvent.NavigateToPianoShowcase], forwarding [tag].
     */
    override fun openVetrina(tag: String) {
        Log.i(TAG, "[piano-tag-routing] source=page-banner tag=$tag")
        appNavigationViewModel.onEvent(
            AppNavigationEvent.NavigateToPianoShowcase(tag),
        )
    }

    /**
     * Routes the banner's "open internal WebView" CTA. Giochi URLs are
     * handed to the router; any other URL must pass
     * [UrlAllowlist.isAllowedHttpsUri] or it is dropped.
     */
    override fun openInternalWebView(url: String) {
        // This check runs before the allowlist, so a URL the Giochi router accepts is never
        // checked against the allowlist.
        if (giochiUrlRouter.routeInternal(url)) return
        val uri = UrlAllowlist.parseSafely(url)
        // An unparseable URL (null from parseSafely) is dropped the same way as one outside the
        // allowlist.
        if (uri == null || !UrlAllowlist.isAllowedHttpsUri(uri)) {
            Log.w(TAG, "openInternalWebView dropped — url='$url' not in Piano allowlist")
            return
        }
        Log.d(TAG, "openInternalWebView(url=$url) — dispatching NavigateToInternalWebView")
        // The original string is forwarded, not the parsed Uri.
        appNavigationViewModel.onEvent(
            AppNavigationEvent.NavigateToInternalWebView(
                url = url,
                gatingMode = WebViewGatingMode.MODAL_GENERIC,
                reachedByInFlowNavigation = true,
            ),
        )
    }

    /**
     * Routes the banner's "open external URL" CTA. Launches
     * [Intent.ACTION_VIEW] with `FLAG_ACTIVITY_NEW_TASK`, as the Intent
     * is started from the application `Context`.
     *
     * Routed through [UrlAllowlist.parseSafely] first — if the URL is
     * not a valid HTTPS URI, the verb drops with a logcat warning.
     */
    override fun openExternalUrl(url: String) {
        // Giochi URLs stay in-app even when the banner asked for the external browser.
        if (giochiUrlRouter.routeInternal(url)) return
        val uri = UrlAllowlist.parseSafely(url)
        if (uri == null || !uri.scheme.equals("https", ignoreCase = true)) {
            Log.w(TAG, "openExternalUrl dropped — url='$url' is not a valid HTTPS URL")
            return
        }
        val intent =
            Intent(Intent.ACTION_VIEW, uri).apply {
                // Required because startActivity from a non-Activity Context without this flag
                // throws AndroidRuntimeException.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        // Only ActivityNotFoundException is caught; any other exception from startActivity reaches
        // the caller.
        try {
            applicationContext.startActivity(intent)
            Log.d(TAG, "openExternalUrl(url=$url) — system browser launched")
        } catch (e: ActivityNotFoundException) {
            Log.w(TAG, "openExternalUrl dropped — no system handler for '$url'", e)
        }
    }

    /**
     * Routes the banner's "open standalone auth" CTA. Dispatches
     * [AppNavigationEvent.NavigateToStandaloneAuth].
     */
    override fun openStandaloneAuth() {
        Log.d(TAG, "openStandaloneAuth — dispatching NavigateToStandaloneAuth")
        appNavigationViewModel.onEvent(AppNavigationEvent.NavigateToStandaloneAuth)
    }

    /**
     * Routes the banner's "purchase" CTA to
     * [PurchaseOrchestrator.start]. Resolves the live `Activity`
     * via [AppForegroundActivityTracker.current]; null means the
     * verb drops with a logcat warning.
     *
     * @param productId ProductId supplied by the
     *   editor. Forwarded verbatim to [PurchaseOrchestrator.start].
     * @param isChangeOffer True iff the CTA is a subscription change.
     * Forwarded to [PurchaseOrchestrator.start].
     */
    override fun startPurchase(
        productId: String,
        isChangeOffer: Boolean,
    ) {
        // Read on every call rather than stored, so the purchase attaches to whichever Activity is
        // in the foreground when the CTA fires.
        val activity: Activity? = foregroundActivityTracker.current()
        if (activity == null) {
            Log.w(
                TAG,
                "startPurchase dropped — no foreground Activity available (productId=$productId)",
            )
            return
        }
        Log.d(
            TAG,
            "startPurchase(productId=$productId, isChangeOffer=$isChangeOffer) — invoking orchestrator",
        )
        // Record the vetrina surface for this purchase.
        purchaseSurfaceContextHolder.record(
            SubscriptionSurface.forPurchase(
                SubscriptionSurface.VETRINA,
                isChangeOffer,
            ),
        )
        // The surface is recorded just before this call and only after an Activity was found, so a
        // dropped purchase leaves the holder untouched.
        purchaseOrchestrator.start(activity, productId, isChangeOffer)
    }
}
