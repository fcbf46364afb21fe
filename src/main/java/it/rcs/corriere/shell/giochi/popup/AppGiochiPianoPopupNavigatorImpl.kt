/*
 * Turns actions from the Giochi Piano popup into app navigation, link handling and purchase
 * starts. Showcase and standalone-auth requests become events on AppNavigationViewModel. Both link
 * methods first let GiochiUrlRouter claim the URL. Unclaimed URLs then go to an internal WebView
 * or the system browser after a URL check. Purchases are guarded by the orchestrator's current
 * state and the foreground Activity, then passed through the purchase bridge.
 */
package it.rcs.corriere.shell.giochi.popup

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.util.Log

import it.rcs.corriere.core.billing.api.PurchaseOrchestrator
import it.rcs.corriere.core.piano.giochipopup.GiochiPianoPopupNavigator
import it.rcs.corriere.foreground.AppForegroundActivityTracker
import it.rcs.corriere.internalwebview.WebViewGatingMode
import it.rcs.corriere.navigation.AppNavigationEvent
import it.rcs.corriere.navigation.AppNavigationViewModel
import it.rcs.corriere.piano.UrlAllowlist
import it.rcs.corriere.shell.giochi.GiochiUrlRouter

private const val TAG = "AppGiochiPopupNav"

class AppGiochiPianoPopupNavigatorImpl(
        private val appNavigationViewModel: AppNavigationViewModel,
        private val purchaseOrchestrator: PurchaseOrchestrator,
        private val foregroundActivityTracker: AppForegroundActivityTracker,
        private val applicationContext: Context,
        private val giochiUrlRouter: GiochiUrlRouter,
        private val purchaseBridge: GiochiPianoPopupPurchaseBridge,
) : GiochiPianoPopupNavigator {

    /**
     * The catalog type is fixed, so every showcase opened from the popup uses the Giochi catalog,
     * whatever the tag.
     */
    override fun openVetrina(tag: String) {
        Log.i(
                TAG,
                "[piano-tag-routing] source=giochi-popup tag=$tag catalogType=appcorrieregiochi",
        )
        appNavigationViewModel.onEvent(
                AppNavigationEvent.NavigateToPianoShowcase(
                        tag = tag,
                        catalogType = "appcorrieregiochi",
                ),
        )
    }

    override fun openStandaloneAuth() {
        Log.d(TAG, "openStandaloneAuth — dispatching NavigateToStandaloneAuth")
        appNavigationViewModel.onEvent(AppNavigationEvent.NavigateToStandaloneAuth)
    }

    /**
     * A URL the router handles stops here. Otherwise it must parse and pass the Piano HTTPS
     * allowlist before a WebView is opened.
     */
    override fun openInternalLink(url: String) {
        // Links the shell can route on its own need no WebView.
        if (giochiUrlRouter.routeInternal(url)) return

        val parsed = UrlAllowlist.parseSafely(url)
        // A URL that fails to parse or is not allowlisted is logged and ignored. The caller gets
        // no signal either way.
        if (parsed == null || !UrlAllowlist.isAllowedHttpsUri(parsed)) {
            Log.w(TAG, "openInternalLink dropped — url='$url' not in Piano allowlist")
            return
        }
        Log.d(TAG, "openInternalLink(url=$url) — dispatching NavigateToInternalWebView")
        appNavigationViewModel.onEvent(
                AppNavigationEvent.NavigateToInternalWebView(
                        url = url,
                        gatingMode = WebViewGatingMode.MODAL_GENERIC,
                        reachedByInFlowNavigation = true,
                ),
        )
    }

    override fun openExternalLink(url: String) {
        if (giochiUrlRouter.routeInternal(url)) return

        val parsed = UrlAllowlist.parseSafely(url)
        // External links only need to parse with an https scheme, compared case-insensitively. No
        // allowlist applies, unlike openInternalLink.
        if (parsed == null || !parsed.scheme.equals("https", ignoreCase = true)) {
            Log.w(TAG, "openExternalLink dropped — url='$url' is not a valid HTTPS URL")
            return
        }
        // NEW_TASK is required because the Intent is started from the application Context, not
        // from an Activity.
        val intent =
                Intent(Intent.ACTION_VIEW, parsed).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            applicationContext.startActivity(intent)
            Log.d(TAG, "openExternalLink(url=$url) — system browser launched")
        } catch (ex: ActivityNotFoundException) {
            // No handler for the link: log and drop.
            Log.w(TAG, "openExternalLink dropped — no system handler for '$url'", ex)
        }
    }

    /**
     * Returns false when the purchase is refused. Returns true once it is handed to the bridge,
     * which does not mean the purchase succeeded.
     */
    override fun startPurchase(productId: String, isChangeOffer: Boolean): Boolean {
        // A purchase already in progress in the orchestrator blocks a second one from starting.
        if (purchaseOrchestrator.state.value.isPurchaseInProgress) {
            Log.w(
                    TAG,
                    "startPurchase dropped — another purchase is already running " +
                            "(productId=$productId)",
            )
            return false
        }
        // The billing flow needs a live Activity. The one found now is captured by the lambda
        // below.
        val activity = foregroundActivityTracker.current()
        if (activity == null) {
            Log.w(
                    TAG,
                    "startPurchase dropped — no foreground Activity available " +
                            "(productId=$productId)",
            )
            return false
        }
        Log.d(
                TAG,
                "startPurchase(productId=$productId, isChangeOffer=$isChangeOffer) " +
                        "— invoking orchestrator",
        )
        // The orchestrator's start call is wrapped in a lambda for the bridge, so this method
        // never calls it directly.
        purchaseBridge.handOff(productId = productId, isChangeOffer = isChangeOffer) {
            purchaseOrchestrator.start(
                    activity = activity,
                    productId = productId,
                    isChangeOffer = isChangeOffer,
            )
        }
        return true
    }
}
