/*
 * Holds pricing settings read by Gson: a trial period and its duration, an optional freemium play
 * cap, and an error message text.
 */
package it.rcs.corriere.views.audio.data.remote.model.appcar

import com.google.gson.annotations.SerializedName

data class FreemiumPriceModeData (
	@SerializedName("audioPriceTrialPeriod") val audioPriceTrialPeriod : AudioPriceTrialPeriod,
	@SerializedName("audioPriceTrialPeriodDuration") val audioPriceTrialPeriodDuration : Long,
	@SerializedName("freemiumMaxPlayLimit") val freemiumMaxPlayLimit : Int?,
	@SerializedName("appCarPriceErrorMessage") val appCarPriceErrorMessage : String
)
