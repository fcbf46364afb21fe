package it.rcs.corriere.views.audio.network

import it.rcs.corriere.views.audio.data.remote.model.PodcastTabResponse
import it.rcs.corriere.views.audio.data.remote.model.detail.PodcastDetailResponse
import it.rcs.corriere.views.audio.data.remote.model.detail.SerieDetailResponse
import retrofit2.http.GET
import retrofit2.http.Url

/**
 * Set of mock used for testing and development purpose.
 */
internal interface PodcastApiMock {
     /**
      * Get the [PodcastTabResponse] relative to the given [jsonUrl]
      */
     @GET
     suspend fun getPodcastTabData(@Url jsonUrl: String): PodcastTabResponse
     
     /**
      * Get the [PodcastDetailResponse] relative to the given [jsonUrl]
      */
     @GET
     suspend fun getPodcastDetailData(@Url jsonUrl: String): PodcastDetailResponse
     
     /**
      * Get the [SerieDetailResponse] relative to the given [jsonUrl]
      */
     @GET
     suspend fun getSerieDetailData(@Url jsonUrl: String): SerieDetailResponse
     
      /**
       * Get the [PodcastTabResponse] relative to the given [jsonUrl]
       */
      @GET
      suspend fun getGenericItemsData(@Url jsonUrl: String): PodcastTabResponse
}
