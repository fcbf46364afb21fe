package it.rcs.corriere.core.adv.dfp.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Configuration delivered to the client.
 * Single JSON payload containing ad-unit mappings, slot definitions, model configs, timing
 * rules, and feature flags.
 */
@Serializable
data class AdvDfpConfigDto(
    @SerialName("_version") val version: Int = 1,
    val adunits: Map<String, String> = emptyMap(),
    val video: String? = null,
    val videoPreroll: Map<String, JsonElement>? = null,
    val videoPrerollCustomConfig: Map<String, JsonElement>? = null,
    val amazonSlots: AmazonSlotsConfigDto? = null,
    val models: List<AdvModelConfigDto> = emptyList(),
    val times: AdvTimesConfigDto? = null,
    val config: AdvFeatureConfigDto? = null
)
