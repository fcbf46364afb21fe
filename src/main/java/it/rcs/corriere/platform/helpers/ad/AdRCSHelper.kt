/*
 * Loads a native ad for one slot through AdHelper and puts its view into the given container, or
 * hides the container when loading fails. showNativeAds passes a listener whose three methods
 * cover a Google native ad, a Facebook native ad and failure. Each success clears the container,
 * inflates a layout, adds it and lets AdHelper fill it. On failure the container becomes GONE and
 * ActionCallback.onHideHueco tells the owner.
 */
package it.rcs.corriere.platform.helpers.ad

import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import com.facebook.ads.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.ue.projects.framework.dfplibrary.dfpparse.datatypes.UEAdItem
import com.ue.projects.framework.dfplibrary.dfpparse.utils.UEDFPHelper
import it.rcs.corriere.R
import it.rcs.corriere.data.manager.AdHelper

class AdRCSHelper(
    val callback: ActionCallback
) {

    interface ActionCallback {
        /**
         * Callback for hiding the view when there is no ad
         *
         * @param ueAdItem the ad item that failed to load
         * @param viewHueco the container of the ad
         */
        fun onHideHueco(ueAdItem: UEAdItem, viewHueco: ViewGroup)
    }

    /**
     * Each successful load empties viewHueco first, so a later result replaces an earlier one
     * rather than stacking.
     */
    fun showNativeAds(context: Context, viewHueco: ViewGroup, ueAdItem: UEAdItem) {
        AdHelper.getInstance().showNativeAds(context, ueAdItem, object : UEDFPHelper.OnFacebookNativeDFPViewListener {

            override fun onNativeViewContentAdLoaded(contentAd: com.google.android.gms.ads.nativead.NativeAd?, item: UEAdItem?) {
                viewHueco.removeAllViews()
                // A null Google ad leaves the container empty but still visible, since
                // removeAllViews already ran and no failure callback follows.
                if (contentAd != null) {
                    // The layout comes from the ueAdItem given to showNativeAds, not this
                    // callback's item: only native_appinstall gets the app-install layout, while
                    // native, native_content and any other id share the unified layout.
                    val adView: NativeAdView = when (ueAdItem.id) {
                        "native" -> {
                            View.inflate(context, R.layout.noticia_native_unified_item, null) as NativeAdView
                        }
                        "native_content" -> {
                            View.inflate(context, R.layout.noticia_native_unified_item, null) as NativeAdView
                        }
                        "native_appinstall" -> {
                            View.inflate(context, R.layout.noticia_native_unified_appinstall_item, null) as NativeAdView
                        }
                        else -> {
                            View.inflate(context, R.layout.noticia_native_unified_item, null) as NativeAdView
                        }
                    }
                    viewHueco.addView(adView)
                    AdHelper.getInstance().fillNativeAdView(contentAd, adView)
                    Log.d("UE", contentAd.callToAction ?: "")
                }
            }

            // This ueAdItem is the listener's own argument, shadowing the outer one, and is what
            // onHideHueco receives; i is only logged.
            override fun onNativeViewAdFailed(ueAdItem: UEAdItem, i: Int) {
                Log.d("UE", "native Ad fail $i")
                viewHueco.visibility = View.GONE
                callback.onHideHueco(ueAdItem, viewHueco)
            }

            // The Facebook layout is inflated for any result, and contentAd, even if null, is
            // passed to AdHelper as it is.
            override fun onFacebookNativeViewContentAdLoaded(contentAd: NativeAd?, item: UEAdItem?) {
                viewHueco.removeAllViews()
                val adView = View.inflate(context, R.layout.facebook_native, null) as ViewGroup
                viewHueco.addView(adView)
                AdHelper.getInstance().fillFacebookNativeView(context, contentAd, adView)
            }
        })
    }
}
