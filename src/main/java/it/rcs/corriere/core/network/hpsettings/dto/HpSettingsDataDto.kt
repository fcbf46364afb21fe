/*
 * Holds decoded settings data; every field defaults to null, so JSON that lacks a key still
 * decodes.
 */
package it.rcs.corriere.core.network.hpsettings.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class HpSettingsDataDto(
    val preferences: List<String>? = null,
    val local: String? = null,
    @SerialName("desktop_onboarding") val desktopOnboarding: Int? = null,
    @SerialName("mobile_onboarding") val mobileOnboarding: Int? = null,
)
