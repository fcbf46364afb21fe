/*
 * Retrofit suspend call that fetches credit status and returns it as a typed response.
 */
package it.rcs.corriere.core.network.usermanager.appcar.api

import it.rcs.corriere.core.network.usermanager.appcar.dto.CreditsStatusResponseDto
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

interface AppCarCreditsApi {
    @GET
    suspend fun credits(@Url url: String): Response<CreditsStatusResponseDto>
}
