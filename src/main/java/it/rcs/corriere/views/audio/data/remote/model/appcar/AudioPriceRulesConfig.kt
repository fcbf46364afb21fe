/*
 * Holds audio pricing rules read through Gson: the active price mode, together with data blocks
 * for the freemium and sponsorship modes.
 */
package it.rcs.corriere.views.audio.data.remote.model.appcar

import com.google.gson.annotations.SerializedName

data class AudioPriceRulesConfig(
    @SerializedName("audioPriceMode")
    val audioPriceMode: AudioPriceMode,
    @SerializedName("freemiumPriceModeData")
    val freemiumPriceModeData: FreemiumPriceModeData,
    @SerializedName("sponsorshipPriceModeData")
    val sponsorshipPriceModeData: SponsorshipPriceModeData
)
