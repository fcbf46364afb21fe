/*
 * Holds a podcast tab's configuration, decoded from serialized data with kotlinx.serialization.
 */
package it.rcs.corriere.core.network.bootstrap.dto

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so input that leaves out any key still decodes instead of
 * failing.
 */
@Serializable
data class AppCarPodcastTabConfigDto(
    val highlightsSeries: List<AppCarPodcastSeriesDto>? = null,
    val categories: List<AppCarPodcastCategoryDto>? = null,
    val tabName: String? = null,
    val itemsLimit: Int? = null,
    val showContinueToListen: Boolean? = null,
    val tabCategoryId: String? = null,
)
