package it.rcs.corriere.core.network.bootstrap.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Header configuration DTO.
 */
@Serializable
data class HeaderDto(
    @SerialName("show_header") val showHeader: Boolean? = null,
    val logo: LogoDto? = null,
    @SerialName("background_color") val backgroundColor: String? = null,
    @SerialName("left_buttons") val leftButtons: List<HeaderButtonDto> = emptyList(),
    @SerialName("right_buttons") val rightButtons: List<HeaderButtonDto> = emptyList()
)
