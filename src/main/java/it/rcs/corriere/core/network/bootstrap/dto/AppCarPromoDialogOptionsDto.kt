/*
 * Holds optional texts and a sponsor-icon flag for a promotional dialog, decoded with
 * kotlinx.serialization.
 */
package it.rcs.corriere.core.network.bootstrap.dto

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a missing key in the payload still decodes instead of failing.
 */
@Serializable
data class AppCarPromoDialogOptionsDto(
    val title: String? = null,
    val description: String? = null,
    val primaryButtonText: String? = null,
    val secondaryButtonText: String? = null,
    val secondaryButtonLabelText: String? = null,
    val terziaryButtonText: String? = null,
    val showSponsorIcon: Boolean? = null,
)
