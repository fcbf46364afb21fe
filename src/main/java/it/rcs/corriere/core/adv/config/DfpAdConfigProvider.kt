/*
 * Answers ad configuration queries from whatever DFP config the repository last loaded, re-reading
 * lastKnownConfig on each call and keeping no state of its own, so results follow the repository
 * as soon as it holds a newer config. The interstitial lookup checks prefix, model, interstitial
 * type, first position and suffix in that order and stops at the first gap with a log line and
 * null. Video preroll queries combine server maps with local defaults through
 * VideoPrerollTargeting.merge, and the scalar settings fall back to an empty string or a fixed
 * value when no config is present.
 */
package it.rcs.corriere.core.adv.config

import android.util.Log
import it.rcs.corriere.core.adv.dfp.model.AdvFormatType
import it.rcs.corriere.core.adv.dfp.repository.DfpConfigRepository
import it.rcs.corriere.core.domain.adv.config.AdConfigProviding
import it.rcs.corriere.core.domain.adv.config.InterstitialAdConfig
import it.rcs.corriere.core.domain.adv.config.TestAdUnits
import it.rcs.corriere.core.domain.adv.targeting.VideoPrerollCustomConfigDefaults
import it.rcs.corriere.core.domain.adv.targeting.VideoPrerollTargeting
import it.rcs.corriere.core.domain.adv.targeting.VideoPrerollTargetingDefaults

/**
 * Resolves ad-unit configuration from the DFP Cloud config
 * ([DfpConfigRepository.lastKnownConfig]).
 *
 * [getAdUnitPrefix] returns the `adunits` prefix for a model exactly as published by the
 * server, or `null` when missing or blank.
 *
 * [getInterstitialPosition1] composes `prefix + pageAdUnit + suffix` via
 * [composeInterstitialPath].
 */
class DfpAdConfigProvider(
    private val dfpConfigRepository: DfpConfigRepository,
) : AdConfigProviding {

    override fun getTestAdUnits(): TestAdUnits = TestAdUnits(
        banner320x50 = TEST_AD_UNIT_BANNER_320_50,
        banner300x250 = TEST_AD_UNIT_BANNER_300_250,
    )

    /**
     * Yields null both when the model has no adunits entry and when the entry is blank, the same
     * prefix condition the interstitial lookup checks before it builds a path.
     */
    override fun getAdUnitPrefix(modelId: String): String? =
        dfpConfigRepository.lastKnownConfig?.adunits?.get(modelId)?.takeIf { it.isNotBlank() }

    override fun getInterstitialPosition1(modelId: String, pageAdUnit: String?): InterstitialAdConfig? {
        // Reads the config once into a local so every check below and the final path come from the
        // same config object, even if the repository replaces its config in the meantime.
        val dto = dfpConfigRepository.lastKnownConfig
        return when {
            dto == null -> {
                Log.d(TAG, "lookup($modelId) failed: lastKnownConfig is null")
                null
            }
            // Fires when the prefix is missing or blank: a missing entry gives null and a blank
            // one gives isBlank true, negated to false, and neither equals true; only a non-blank
            // prefix gives true and moves on to the else branch.
            dto.adunits[modelId]?.isBlank()?.not() != true -> {
                Log.w(TAG, "lookup($modelId) failed: adunits[$modelId] missing or blank")
                null
            }
            else -> {
                // Model, its first INTERSTITIAL type and that type's first position are resolved
                // up front with safe calls, so a null at one level leaves the later ones null and
                // the when below reports the earliest missing level; any later types or positions
                // are ignored.
                val model = dto.models.firstOrNull { it.id == modelId }
                val interstitialType = model
                    ?.types
                    ?.firstOrNull { it.type == AdvFormatType.INTERSTITIAL }
                val position = interstitialType
                    ?.positions
                    ?.firstOrNull()
                when {
                    model == null -> {
                        Log.w(TAG, "lookup($modelId) failed: model not present in models[]")
                        null
                    }
                    interstitialType == null -> {
                        Log.w(TAG, "lookup($modelId) failed: no INTERSTITIAL type for model")
                        null
                    }
                    position == null -> {
                        Log.w(TAG, "lookup($modelId) failed: INTERSTITIAL positions are empty")
                        null
                    }
                    position.adUnitSuffix.isBlank() -> {
                        Log.w(TAG, "lookup($modelId) failed: position.adUnitSuffix is blank")
                        null
                    }
                    else -> {
                        // The prefix check above guarantees a non-blank value here, so orEmpty
                        // only satisfies the nullable map lookup.
                        val prefix = dto.adunits[modelId].orEmpty()
                        // For example, prefix "/123/site", suffix "home/Position1" and pageAdUnit
                        // "sport" give "/123/site/sport/Position1", while a null or blank
                        // pageAdUnit gives "/123/site/home/Position1".
                        val fullAdUnit = composeInterstitialPath(prefix, position.adUnitSuffix, pageAdUnit)
                        // If two params share a key, associate keeps the value of the last one.
                        val params = position.params.associate { it.key to it.value }
                        Log.d(TAG, "lookup($modelId) resolved: adUnit=$fullAdUnit, params=$params")
                        InterstitialAdConfig(adUnitId = fullAdUnit, customTargeting = params)
                    }
                }
            }
        }
    }

    override fun getVideoPrerollTargeting(context: String): Map<String, String> {
        val dto = dfpConfigRepository.lastKnownConfig
        // A missing config or no entry for this context yields an empty remote map, so the merge
        // receives only the context defaults.
        val fromServer: Map<String, String> = dto?.videoPreroll?.get(context) ?: emptyMap()
        val merged: Map<String, String> = VideoPrerollTargeting.merge(
            defaults = VideoPrerollTargetingDefaults.forContext(context),
            remote = fromServer,
        )
        Log.d(TAG, "getVideoPrerollTargeting($context) resolved: $merged")
        return merged
    }

    override fun getVideoPrerollCustomConfig(): Map<String, String> {
        val dto = dfpConfigRepository.lastKnownConfig
        // Same pattern without a context key: a missing config or absent custom config passes an
        // empty map to merge alongside the fixed defaults.
        val fromServer: Map<String, String> = dto?.videoPrerollCustomConfig ?: emptyMap()
        val merged: Map<String, String> = VideoPrerollTargeting.merge(
            defaults = VideoPrerollCustomConfigDefaults.defaults,
            remote = fromServer,
        )
        Log.d(TAG, "getVideoPrerollCustomConfig resolved: $merged")
        return merged
    }

    override fun getVideoPrerollAdUnitSuffix(): String {
        // Empty when no config is loaded or the config carries no suffix, so callers get an empty
        // string rather than null.
        val suffix: String = dfpConfigRepository.lastKnownConfig
            ?.videoPrerollAdUnitSuffix
            .orEmpty()
        Log.d(TAG, "getVideoPrerollAdUnitSuffix resolved: $suffix")
        return suffix
    }

    override fun getStickyAutoCloseMillis(): Long {
        // Falls back to 7 seconds when no feature config is available.
        val config = dfpConfigRepository.lastKnownConfig?.config ?: return 7000L
        // A present config is used as is, so 5 seconds gives 5000 and 0 gives 0 rather than the
        // fallback.
        return config.topLeftAutoCloseSeconds * MILLIS_PER_SECOND
    }

    companion object {
        const val TAG = "DfpAdConfigProvider"
        const val TEST_AD_UNIT_BANNER_320_50 = ""
        const val TEST_AD_UNIT_BANNER_300_250 = ""
        const val MILLIS_PER_SECOND = 1000L
    }
}
