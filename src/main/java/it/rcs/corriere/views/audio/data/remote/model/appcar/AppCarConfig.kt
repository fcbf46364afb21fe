/*
 * Gson model of the car app configuration: home page sections plus podcast and audio news tab
 * settings.
 */
package it.rcs.corriere.views.audio.data.remote.model.appcar

import com.google.gson.annotations.SerializedName

/**
 * The property appCarPodcastConfig is read from the JSON key podcastTabConfigs.
 */
data class AppCarConfig(
    @SerializedName("homePageSections")
    val homePageSections:List<HomePageSection>,

    @SerializedName("podcastTabConfigs")
    val appCarPodcastConfig:PodcastTabConfig,

    @SerializedName("audioNewsTabConfigs")
    val audioNewsTabConfigs:AudioNewsTabConfigs
)
