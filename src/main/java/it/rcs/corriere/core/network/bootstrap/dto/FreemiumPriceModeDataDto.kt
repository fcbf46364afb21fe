/*
 * Freemium audio pricing settings; each key is optional and decodes to null when absent.
 */
package it.rcs.corriere.core.network.bootstrap.dto

import kotlinx.serialization.Serializable

@Serializable
data class FreemiumPriceModeDataDto(
    val audioPriceTrialPeriod: String? = null,
    val audioPriceTrialPeriodDuration: Int? = null,
    val freemiumMaxPlayLimit: Int? = null,
    val appCarPriceErrorMessage: String? = null,
)
