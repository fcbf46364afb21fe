/*
 * Serializable car search reply whose query, total count and result list each default to null when
 * missing.
 */
package it.rcs.corriere.core.network.audionews.dto

import kotlinx.serialization.Serializable

@Serializable
data class CarSearchDto(
    val searchQuery: String? = null,
    val totalResults: Int? = null,
    val results: List<CarSearchItemDto>? = null
)
