/*
 * Decodes audio pricing rules from JSON, using the property names themselves as keys; any absent
 * key leaves its field null.
 */
package it.rcs.corriere.core.network.bootstrap.dto

import kotlinx.serialization.Serializable

@Serializable
data class AudioPriceRulesConfigDto(
    val audioPriceMode: String? = null,
    val freemiumPriceModeData: FreemiumPriceModeDataDto? = null,
    val sponsorshipPriceModeData: SponsorshipPriceModeDataDto? = null,
)
