package it.rcs.corriere.shell.wallarticle

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.util.Log
import it.rcs.corriere.core.billing.api.PurchaseOrchestrator
import it.rcs.corriere.core.domain.tracking.model.SubscriptionSurface
import it.rcs.corriere.core.domain.tracking.purchase.PurchaseSurfaceContextHolder
import it.rcs.corriere.core.piano.wallarticle.WallArticleNavigator
import it.rcs.corriere.foreground.AppForegroundActivityTracker
import it.rcs.corriere.internalwebview.WebViewGatingMode
import it.rcs.corriere.navigation.AppNavigationEvent
import it.rcs.corriere.navigation.AppNavigationViewModel
import it.rcs.corriere.piano.UrlAllowlist
import it.rcs.corriere.shell.giochi.GiochiUrlRouter

private const val TAG = "AppWallArticleNav"

/**
 * `:shell`-side concrete impl of [WallArticleNavigator]. Translates the
 * wall-article actions into [AppNavigationEvent]s, system-browser launches
 * and purchase-flow starts.
 */
public class AppWallArticleNavigatorImpl(
    private val appNavigationViewModel: AppNavigationViewModel,
    private val purchaseOrchestrator: PurchaseOrchestrator,
    /**
     * Source of the foreground Activity required to start a purchase flow.
     */
    private val foregroundActivityTracker: AppForegroundActivityTracker,
    /**
     * Used to launch the system browser for external URLs.
     */
    private val applicationContext: Context,
    /**
     * Intercepts giochi URLs before the internal / external URL handling.
     */
    private val giochiUrlRouter: GiochiUrlRouter,
    /**
     * Records the purchase surface before the orchestrator is started.
     */
    private val purchaseSurfaceContextHolder: PurchaseSurfaceContextHolder,
) : WallArticleNavigator {

    override fun openVetrina(tag: String) {
        Log.i(TAG, "[piano-tag-routing] source=wall-article tag=$tag")
        // The tag is logged and forwarded unchanged; no validation happens here.
        appNavigationViewModel.onEvent(AppNavigationEvent.NavigateToPianoShowcase(tag))
    }

    override fun openInternalWebView(url: String) {
        // The giochi router takes precedence over the default handling.
        if (giochiUrlRouter.routeInternal(url)) {
            return
        }
        // Only allowlisted HTTPS URLs are opened in the internal WebView.
        val parsed = UrlAllowlist.parseSafely(url)
        // A URL that fails to parse and one outside the allowlist are treated alike: logged and
        // dropped, with no fallback to the system browser.
        if (parsed == null || !UrlAllowlist.isAllowedHttpsUri(parsed)) {
            Log.w(TAG, "openInternalWebView dropped — url='$url' not in Piano allowlist")
            return
        }
        Log.d(TAG, "openInternalWebView(url=$url) — dispatching NavigateToInternalWebView")
        appNavigationViewModel.onEvent(
            AppNavigationEvent.NavigateToInternalWebView(
                url = url,
                gatingMode = WebViewGatingMode.MODAL_GENERIC,
            )
        )
    }

    override fun openExternalUrl(url: String) {
        // The giochi router takes precedence over the system browser.
        if (giochiUrlRouter.routeInternal(url)) {
            return
        }
        // Only HTTPS URLs are handed to the system browser.
        val parsed = UrlAllowlist.parseSafely(url)
        if (parsed == null || !parsed.scheme.equals("https", ignoreCase = true)) {
            Log.w(TAG, "openExternalUrl dropped — url='$url' is not a valid HTTPS URL")
            return
        }
        val intent = Intent(Intent.ACTION_VIEW, parsed).apply {
            // Required because the activity is started from the application context. Starting one
            // from a non-Activity context without a new task fails at runtime.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        // ActivityNotFoundException means no installed app handles the VIEW intent; catching it
        // turns that into a logged drop instead of a crash.
        try {
            applicationContext.startActivity(intent)
            Log.d(TAG, "openExternalUrl(url=$url) — system browser launched")
        } catch (activityNotFound: ActivityNotFoundException) {
            Log.w(TAG, "openExternalUrl dropped — no system handler for '$url'", activityNotFound)
        }
    }

    override fun openStandaloneAuth() {
        Log.d(TAG, "openStandaloneAuth — dispatching NavigateToStandaloneAuth")
        appNavigationViewModel.onEvent(AppNavigationEvent.NavigateToStandaloneAuth)
    }

    override fun startPurchase(productId: String, isChangeOffer: Boolean) {
        // A purchase flow needs a foreground Activity; without one the request is dropped.
        val activity = foregroundActivityTracker.current()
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
        // Attribute the purchase to the wall surface (or its change-offer variant).
        val surface = SubscriptionSurface.forPurchase(
            base = SubscriptionSurface.WALL,
            isChangeOffer = isChangeOffer,
        )
        // The surface is recorded only after the Activity check, so a dropped request leaves
        // whatever surface was previously held untouched.
        purchaseSurfaceContextHolder.record(surface)
        purchaseOrchestrator.start(
            activity = activity,
            productId = productId,
            isChangeOffer = isChangeOffer,
        )
    }
}
