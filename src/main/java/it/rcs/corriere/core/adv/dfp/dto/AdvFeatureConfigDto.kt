/*
 * Holds ad feature settings decoded with kotlinx.serialization; three fields read snake_case keys,
 * and any missing key takes its constructor default.
 */
package it.rcs.corriere.core.adv.dfp.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AdvFeatureConfigDto(
    val useAmazonAds: Boolean = true,
    val swipeInterstitial: Int = 0,
    @SerialName("force_dinamic_ad") val forceDynamicAd: Boolean = false,
    @SerialName("ads_refresh_time") val adsRefreshTime: Int = DEFAULT_ADS_REFRESH_SECONDS,
    val amazonAppKey: AmazonAppKeyConfigDto? = null,
    val prebidConfig: PrebidConfigPayloadDto? = null,
    @SerialName("topleft_auto_close_seconds") val topLeftAutoCloseSeconds: Int? = null,
) {
    companion object {
        /**
         * Fallback for adsRefreshTime, so a payload without ads_refresh_time yields 30.
         */
        const val DEFAULT_ADS_REFRESH_SECONDS = 30
    }
}
