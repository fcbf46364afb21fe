/*
 * Retrofit service that fetches a SignedUpClubResponse, using runaId as the path relative to the
 * base URL.
 */
package it.rcs.corriere.data.service

import it.rcs.corriere.data.dto.SignedUpClubResponse

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface SignedUpClubClient {
    @GET("{runaId}")
    suspend fun getSignedUpCLub(@Path("runaId") runaId: String) : Response<SignedUpClubResponse>
}
