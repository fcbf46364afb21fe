/*
 * Retrofit endpoint that fetches the audio price rules config from a full URL given at call time,
 * wrapped in a Response.
 */
package it.rcs.corriere.core.network.bootstrap.api

import it.rcs.corriere.core.network.bootstrap.dto.AudioPriceRulesConfigDto
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

interface AudioPriceRulesConfigApi {

    @GET
    suspend fun fetch(@Url url: String): Response<AudioPriceRulesConfigDto>
}
