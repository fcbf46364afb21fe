/*
 * Carries ad feature switches and timings. Every field has a default, so a bare AdvFeatureConfig()
 * turns Amazon ads on, sets adsRefreshTime to 30 seconds and topLeftAutoCloseSeconds to 7.
 */
package it.rcs.corriere.core.adv.dfp.model

data class AdvFeatureConfig(
    val useAmazonAds: Boolean = true,
    val swipeInterstitial: Int = 0,
    val forceDynamicAd: Boolean = false,
    val adsRefreshTime: Int = DEFAULT_ADS_REFRESH_SECONDS,
    val amazonAppKey: AmazonAppKeyConfig? = null,
    val prebidConfig: PrebidConfigPayload? = null,
    /** Seconds before the TopLeft interstitial closes automatically. */
    val topLeftAutoCloseSeconds: Int = DEFAULT_TOPLEFT_AUTO_CLOSE_SECONDS
) {
    companion object {
        private const val MILLIS_PER_SECOND = 1000L

        /**
         * The value is in seconds.
         */
        const val DEFAULT_ADS_REFRESH_SECONDS = 30

        const val DEFAULT_TOPLEFT_AUTO_CLOSE_SECONDS = 7
    }
}
