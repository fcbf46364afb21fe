package it.rcs.corriere.core.domain.adv.config

/**
 * Source of the ad-unit configuration used by the ad slots, the interstitial and the video
 * preroll.
 */
interface AdConfigProviding {

    fun getTestAdUnits(): TestAdUnits

    /** Ad-unit prefix for [modelId], or null when none is configured. */
    fun getAdUnitPrefix(modelId: String): String? = null

    /** Position1 interstitial for the page, or null when it can't be composed. */
    fun getInterstitialPosition1(modelId: String, pageAdUnit: String?): InterstitialAdConfig?

    fun getVideoPrerollTargeting(context: String): Map<String, String>

    fun getVideoPrerollCustomConfig(): Map<String, String>

    fun getVideoPrerollAdUnitSuffix(): String

    /** How long the sticky band stays before closing itself; 7 seconds unless configured. */
    fun getStickyAutoCloseMillis(): Long = DEFAULT_STICKY_AUTO_CLOSE_MILLIS

    companion object {
        const val DEFAULT_STICKY_AUTO_CLOSE_MILLIS = 7000L
    }
}
