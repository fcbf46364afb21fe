/*
 * Deserialized podcast category: optional name, id and series list, null when absent.
 */
package it.rcs.corriere.core.network.bootstrap.dto

import kotlinx.serialization.Serializable

@Serializable
data class AppCarPodcastCategoryDto(
    val name: String? = null,
    val id: String? = null,
    val series: List<AppCarPodcastSeriesDto>? = null,
)
