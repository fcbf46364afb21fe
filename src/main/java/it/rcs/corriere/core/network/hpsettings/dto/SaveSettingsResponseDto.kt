/*
 * Serializable save-settings reply; either field stays null when absent from the JSON.
 */
package it.rcs.corriere.core.network.hpsettings.dto

import kotlinx.serialization.Serializable

@Serializable
data class SaveSettingsResponseDto(
    val status: Boolean? = null,
    val errorMessage: Boolean? = null
)
