/*
 * Retrofit GET that fetches a JWT from a caller-given URL, with rcsLogin as a query parameter.
 */
package it.rcs.corriere.core.network.jwt

import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface JwtTokenService {
    @GET
    suspend fun createJwt(
        @Url url: String,
        @Query("rcsLogin") rcsLogin: String
    ): JwtTokenResponse
}
