/*
 * Describes the car app configuration decoded by kotlinx.serialization; every field defaults to
 * null, so a missing JSON key leaves that part unset.
 */
package it.rcs.corriere.core.network.bootstrap.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AppCarConfigDto(
    val homePageSections: List<AppCarHomeSectionDto>? = null,

    @SerialName("podcastTabConfigs")
    val podcastTabConfig: AppCarPodcastTabConfigDto? = null,

    @SerialName("audioNewsTabConfigs")
    val audioNewsTabConfig: AppCarAudioNewsTabConfigDto? = null
)
