package it.rcs.corriere.core.network.bootstrap.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Values for getting and saving settings.
 */
@Serializable
data class HpSettingsDto(
    @SerialName("get_settings") val getSettings: String? = null,
    @SerialName("save_settings") val saveSettings: String? = null
)
