/*
 * Holds one podcast series record that kotlinx.serialization decodes.
 */
package it.rcs.corriere.core.network.bootstrap.dto

import kotlinx.serialization.Serializable

/**
 * Each field defaults to null, so keys missing from the payload decode without error.
 */
@Serializable
data class AppCarPodcastSeriesDto(
    val id: String? = null,
    val title: String? = null,
    val artworkUrl: String? = null,
    val premium: Boolean? = null,
    val author: String? = null,
    val isRecurring: Boolean? = null,
)
