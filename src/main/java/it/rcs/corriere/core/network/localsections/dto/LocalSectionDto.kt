/*
 * Serializable model of one local section as received from the network.
 */
package it.rcs.corriere.core.network.localsections.dto

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so absent JSON keys still decode.
 */
@Serializable
data class LocalSectionDto(
    val id: String? = null,
    val title: String? = null,
    val lat: Double? = null,
    val lon: Double? = null,
    val provincia: String? = null,
    val regione: String? = null,
    val countryCode: String? = null,
)
