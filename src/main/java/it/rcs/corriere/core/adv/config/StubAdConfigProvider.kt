/*
 * Answers the same configuration queries as the DFP-backed provider without reading any loaded
 * config. Every answer comes from constants or the local default objects, so its results are the
 * same whether or not a server config has arrived.
 */
package it.rcs.corriere.core.adv.config

import it.rcs.corriere.core.domain.adv.config.AdConfigProviding
import it.rcs.corriere.core.domain.adv.config.InterstitialAdConfig
import it.rcs.corriere.core.domain.adv.config.TestAdUnits
import it.rcs.corriere.core.domain.adv.targeting.VideoPrerollCustomConfigDefaults
import it.rcs.corriere.core.domain.adv.targeting.VideoPrerollTargetingDefaults

/**
 * Stub implementation returning a fixed Position1 ad unit and the default
 * video preroll values.
 */
class StubAdConfigProvider : AdConfigProviding {

    override fun getTestAdUnits(): TestAdUnits = TestAdUnits(
        banner320x50 = TEST_AD_UNIT_BANNER_320_50,
        banner300x250 = TEST_AD_UNIT_BANNER_300_250,
    )

    /**
     * Ignores both modelId and pageAdUnit and never returns null, so every lookup gets the same
     * fixed unit, built from the ad unit alone.
     */
    override fun getInterstitialPosition1(modelId: String, pageAdUnit: String?): InterstitialAdConfig =
        InterstitialAdConfig(INTERSTITIAL_POSITION1_AD_UNIT)

    override fun getVideoPrerollTargeting(context: String): Map<String, String> =
        VideoPrerollTargetingDefaults.forContext(context)

    override fun getVideoPrerollCustomConfig(): Map<String, String> =
        VideoPrerollCustomConfigDefaults.defaults

    /**
     * Always empty, the same value the DFP provider returns when no config is loaded.
     */
    override fun getVideoPrerollAdUnitSuffix(): String = ""

    private companion object {
        /** Ad unit for Position1. */
        const val INTERSTITIAL_POSITION1_AD_UNIT = "/35821442/corriere.it/Position1"

        const val TEST_AD_UNIT_BANNER_320_50 = ""
        const val TEST_AD_UNIT_BANNER_300_250 = ""
    }
}
