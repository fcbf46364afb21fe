/*
 * Answers size questions about a UEBannerView's adViewSize and keeps one lazily created shared
 * AdSizeHelper. The checks sit in the companion object, so callers need no instance.
 */
package it.rcs.corriere.platform.helpers.ad

import com.google.android.gms.ads.AdSize
import com.ue.projects.framework.dfplibrary.dfp.views.UEBannerView

class AdSizeHelper {

    // This part is the Singleton pattern
    companion object {
        // Reference of the Ad Size Helper
        @Volatile
        private var INSTANCE: AdSizeHelper? = null
        const val TAG = "AdSize"

        /**
         * Get the singleton instance to AdSizeHelper
         *
         * @return AdSizeHelper
         */
        fun get(): AdSizeHelper = INSTANCE ?: synchronized(this) {
            // The second null test inside synchronized stops two threads from each creating an
            // instance; @Volatile makes the write visible.
            INSTANCE ?: AdSizeHelper().also { INSTANCE = it }
        }

        fun isEmpty(bannerView: UEBannerView): Boolean {
            val adSize: AdSize? = bannerView.adViewSize
            return adSize != null && adSize.height == 1 && adSize.width == 1
        }

        /**
         * Unlike isEmpty, which needs exactly 1x1, this is true when either side is below 2, so
         * 1x300 counts; a null size gives false in both.
         */
        fun isEmptyMinor(bannerView: UEBannerView): Boolean {
            val adSize = bannerView.adViewSize ?: return false
            return adSize.height < 2 || adSize.width < 2
        }

        fun getAdSizeHeight(ueBannerView: UEBannerView): Int {
            return ueBannerView.adViewSize?.height ?: 0
        }
    }
}
