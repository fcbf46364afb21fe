/*
 * Groups the bootstrap settings for sponsorship price mode: an error message, two dialog flags and
 * each dialog's options.
 */
package it.rcs.corriere.core.network.bootstrap.dto

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so keys absent from the JSON still decode.
 */
@Serializable
data class SponsorshipPriceModeDataDto(
    val appCarPriceErrorMessage: String? = null,
    val showAppCarPromoDialog: Boolean? = null,
    val showRegistrationSuccessDialog: Boolean? = null,
    val appCarPromoDialogOptions: AppCarPromoDialogOptionsDto? = null,
    val registrationSuccessDialogOptions: RegistrationSuccessDialogOptionsDto? = null,
)
