/*
 * Fetches settings with a GET to a URL given on each call, returning the Retrofit Response so
 * callers check the status themselves.
 */
package it.rcs.corriere.core.network.hpsettings.api

import it.rcs.corriere.core.network.hpsettings.dto.HpSettingsResponseDto
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

interface HpSettingsApi {
    @GET
    suspend fun getSettings(@Url url: String): Response<HpSettingsResponseDto>
}
