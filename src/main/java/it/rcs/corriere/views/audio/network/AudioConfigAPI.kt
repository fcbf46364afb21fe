/*
 * Retrofit service whose suspend call fetches the fixed configuration JSON as AudioConfigs.
 */
package it.rcs.corriere.views.audio.network

import it.rcs.corriere.views.audio.data.remote.model.appcar.AudioConfigs
import retrofit2.http.GET

interface AudioConfigAPI {
    @GET("/APPNews/audio-config/android/v1/config.json")
    suspend fun getAppCarConfigs(): AudioConfigs
}
