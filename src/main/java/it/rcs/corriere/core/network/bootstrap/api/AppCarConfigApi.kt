/*
 * Retrofit endpoints for the car configuration and its home elements, fetched from full URLs given
 * at call time and wrapped in Response so callers can check the HTTP status.
 */
package it.rcs.corriere.core.network.bootstrap.api

import it.rcs.corriere.core.network.bootstrap.dto.AppCarConfigDto
import it.rcs.corriere.core.network.bootstrap.dto.AppCarHomeElementsDto
import it.rcs.corriere.core.network.interceptor.InactivityTimeout
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Tag
import retrofit2.http.Url

interface AppCarConfigApi {

    @GET
    suspend fun fetch(@Url url: String): Response<AppCarConfigDto>

    /**
     * The InactivityTimeout is attached as a request tag, which interceptors can read from the
     * OkHttp request.
     */
    @GET
    suspend fun fetchHomeElements(
        @Url url: String,
        @Tag inactivityTimeout: InactivityTimeout,
    ): Response<AppCarHomeElementsDto>
}
