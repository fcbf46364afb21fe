package it.rcs.corriere.core.domain.audio.price

/**
 * Snapshot of the current audio price configuration.
 *
 * Every section may be missing.
 */
data class AudioPriceRulesConfig(
    val audioPriceMode: AudioPriceMode?,
    val freemiumPriceModeData: FreemiumPriceModeData?,
    val sponsorshipPriceModeData: SponsorshipPriceModeData?
)
