package it.rcs.corriere.core.network.managecookies

import retrofit2.http.GET
import retrofit2.http.Url

/**
 * Cookie service for the WebViews: the caller passes the full URL
 * (`<base>/<userId>/<sessionId>`) and receives the cookies to set.
 */
interface ManageCookiesApi {

    @GET
    suspend fun manageCookies(@Url url: String): ManageCookiesResponseDto
}
