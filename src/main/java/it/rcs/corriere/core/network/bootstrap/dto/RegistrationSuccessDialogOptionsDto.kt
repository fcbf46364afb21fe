/*
 * Carries texts and a sponsor-icon flag for a registration-success dialog; each field is optional
 * and becomes null when absent.
 */
package it.rcs.corriere.core.network.bootstrap.dto

import kotlinx.serialization.Serializable

@Serializable
data class RegistrationSuccessDialogOptionsDto(
    val title: String? = null,
    val description: String? = null,
    val primaryButtonText: String? = null,
    val showSponsorIcon: Boolean? = null
)
