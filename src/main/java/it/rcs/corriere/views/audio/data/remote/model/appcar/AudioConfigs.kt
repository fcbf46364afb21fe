/*
 * Groups the car app, news and audio price rules configs, each of which Gson reads from its own
 * JSON key.
 */
package it.rcs.corriere.views.audio.data.remote.model.appcar

import com.google.gson.annotations.SerializedName

data class AudioConfigs(
    @SerializedName("appCarConfig")
    val appCarConfig: AppCarConfig,
    @SerializedName("appNewsConfig")
    val appNewsConfig: AppNewsConfig,
    @SerializedName("audioPriceRulesConfig")
    val audioPriceRulesConfig: AudioPriceRulesConfig
)
