package it.rcs.corriere.views.audio.network

import it.rcs.corriere.views.audio.data.remote.model.appcar.AudioNewsResponse
import it.rcs.corriere.views.audio.data.remote.model.appcar.CarSearchDto
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Both paths start with a slash, so any path in the base URL is dropped. Callers that omit limit
 * send limit=10. The search call never sends a limit, only the free-text q.
 */
interface AudioNewsApi {
     /**
      * 🚗 APPCAR AUDIONEWS CATEGORY
      * Endpoint: /audioArticleManager/audio-podcast-article/appcar/audionews/{category}
      * - category: La categoria per cui richiedere le news
      * - limit: Numero di articoli da restituire (default 10)
      */
     @GET("/audioArticleManager/audio-podcast-article/appcar/audionews/{category}")
     suspend fun getAudioNewsByCategory(
          @Path("category") category: String,
          @Query("limit") limit: Int = 10
     ): AudioNewsResponse
     
     /**
      * 🚗 APPCAR SEARCH AUDIONEWS
      * Endpoint: /audioArticleManager/audio-podcast-article/appcar/search/audionews
      * - q: Query di ricerca (testo libero per cercare negli articoli audionews)
      */
     @GET("/audioArticleManager/audio-podcast-article/appcar/search/audionews")
     suspend fun searchAppCar(@Query("q") query: String): CarSearchDto
}
