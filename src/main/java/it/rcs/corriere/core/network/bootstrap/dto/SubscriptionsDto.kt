/*
 * Subscription lists from the bootstrap JSON, each empty when its key is absent.
 */
package it.rcs.corriere.core.network.bootstrap.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only supportedCountries maps to a snake_case key; the others use property names.
 */
@Serializable
data class SubscriptionsDto(
    val pids: List<String> = emptyList(),
    val fullSubPids: List<String> = emptyList(),

    @SerialName("supported_countries")
    val supportedCountries: List<String> = emptyList(),
)
