/*
 * Holds one full ad configuration: ad-unit map, video and preroll settings, Amazon slots, models,
 * times and feature flags. Only the three preroll fields have defaults.
 */
package it.rcs.corriere.core.adv.dfp.model

data class AdvDfpConfig(
    val version: Int,
    val adunits: Map<String, String>,
    val video: String?,
    val videoPreroll: Map<String, Map<String, String>> = emptyMap(),
    val videoPrerollCustomConfig: Map<String, String> = emptyMap(),
    val videoPrerollAdUnitSuffix: String? = null,
    val amazonSlots: AmazonSlotsConfig?,
    val models: List<AdvModelConfig>,
    val times: AdvTimesConfig?,
    val config: AdvFeatureConfig?
)
