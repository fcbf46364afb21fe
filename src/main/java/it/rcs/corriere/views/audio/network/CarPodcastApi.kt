package it.rcs.corriere.views.audio.network

import it.rcs.corriere.views.audio.data.remote.model.appcar.CarEpisodeDto
import it.rcs.corriere.views.audio.data.remote.model.appcar.CarPodcastSerieDto
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * API per i podcast nell'interfaccia AppCar
 */
interface CarPodcastApi {
    /**
     * Recupera i dettagli di un episodio podcast per AppCar
     * Endpoint: GET /podcast/appcar/detail/{episodeId}
     */
    @GET("/podcast/appcar/detail/{episodeId}")
    suspend fun getAppCarEpisodeDetail(
        @Path("episodeId") episodeId: String,
        @Query("limit") limit: Int = 30
    ): CarEpisodeDto

    /**
     * Recupera i dettagli di una serie podcast per AppCar
     * Endpoint: GET /podcast/appcar/serie/detail/{serieId}
     */
    @GET("/podcast/appcar/serie/detail/{serieId}")
    suspend fun getAppCarSerieDetail(
        @Path("serieId") serieId: String,
        @Query("limit") limit: Int = 30
    ): CarPodcastSerieDto
}
