/*
 * Carries a dialog's nullable title, description and button texts plus a sponsor-icon flag; any
 * text may be null.
 */
package it.rcs.corriere.core.domain.audio.price

public data class AppCarPromoDialogOptions(
    val title: String?,
    val description: String?,
    val primaryButtonText: String?,
    val secondaryButtonText: String?,
    val secondaryButtonLabelText: String?,
    val terziaryButtonText: String?,
    val showSponsorIcon: Boolean,
)
