/*
 * Gson model of the texts and sponsor-icon flag for a car app promo dialog, where every text is
 * optional.
 */
package it.rcs.corriere.views.audio.data.remote.model.appcar

import com.google.gson.annotations.SerializedName

/**
 * showSponsorIcon is the only non-null field, and it reads as false when the JSON omits it.
 */
data class AppCarPromoDialogOptions(
    @SerializedName("title")
    val title: String?,

    @SerializedName("description")
    val description: String?,

    @SerializedName("primaryButtonText")
    val primaryButtonText: String?,

    @SerializedName("secondaryButtonText")
    val secondaryButtonText: String?,

    @SerializedName("terziaryButtonText")
    val terziaryButtonText: String?,

    @SerializedName("secondaryButtonLabelText")
    val secondaryButtonLabelText: String?,

    @SerializedName("showSponsorIcon")
    val showSponsorIcon: Boolean = false
)
