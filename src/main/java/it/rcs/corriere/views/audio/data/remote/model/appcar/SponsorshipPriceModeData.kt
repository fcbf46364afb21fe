/*
 * Groups the sponsorship price settings read from JSON: a required error message, two dialog flags
 * that default to false, and nullable option objects for the promo dialog and the registration
 * success dialog.
 */
package it.rcs.corriere.views.audio.data.remote.model.appcar

import com.google.gson.annotations.SerializedName

data class SponsorshipPriceModeData(
    @SerializedName("appCarPriceErrorMessage")
    val appCarPriceErrorMessage: String,
    @SerializedName("showAppCarPromoDialog")
    val showAppCarPromoDialog: Boolean = false,
    @SerializedName("showRegistrationSuccessDialog")
    val showRegistrationSuccessDialog: Boolean = false,
    @SerializedName("appCarPromoDialogOptions")
    val appCarPromoDialogOptions: AppCarPromoDialogOptions? = null,
    @SerializedName("registrationSuccessDialogOptions")
    val registrationSuccessDialogOptions: RegistrationSuccessDialogOptions? = null
)
