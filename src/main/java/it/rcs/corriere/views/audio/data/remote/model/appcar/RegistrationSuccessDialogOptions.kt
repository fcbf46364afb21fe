/*
 * Carries the text of a registration success dialog read from JSON; title, description and button
 * text may each be null, and showSponsorIcon defaults to false.
 */
package it.rcs.corriere.views.audio.data.remote.model.appcar

import com.google.gson.annotations.SerializedName

data class RegistrationSuccessDialogOptions(
    @SerializedName("title")
    val title: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("primaryButtonText")
    val primaryButtonText: String?,
    @SerializedName("showSponsorIcon")
    val showSponsorIcon: Boolean = false
)
