/*
 * Retrofit suspend calls that fetch audio news by category or run a search; each takes the full
 * URL per call and returns the raw HTTP Response.
 */
package it.rcs.corriere.core.network.audionews.api

import it.rcs.corriere.core.network.audionews.dto.AudioNewsResponseDto
import it.rcs.corriere.core.network.audionews.dto.CarSearchDto
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

interface AudioNewsApi {

    @GET
    suspend fun getAudioNewsByCategory(
        @Url url: String,
    ): Response<AudioNewsResponseDto>

    @GET
    suspend fun searchAudio(
        @Url url: String,
    ): Response<CarSearchDto>
}
