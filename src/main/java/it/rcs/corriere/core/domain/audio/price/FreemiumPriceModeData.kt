package it.rcs.corriere.core.domain.audio.price

/**
 * Represents the freemium-specific audio price configuration.
 */
data class FreemiumPriceModeData(
    val audioPriceTrialPeriod: AudioPriceTrialPeriod?,
    val audioPriceTrialPeriodDuration: Int?,
    val freemiumMaxPlayLimit: Int?,
    val appCarPriceErrorMessage: String?,
)
