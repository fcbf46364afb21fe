/*
 * Declares the Retrofit endpoint that fetches club data for one runaId.
 */
package it.rcs.corriere.core.piano.usermanager.network

import it.rcs.corriere.core.piano.usermanager.model.ClubResponseDto
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface UserManagerService {

    /**
     * Returns the raw Response so callers can check the status before reading the body, which may
     * be null.
     */
    @GET("club/{runaId}")
    suspend fun getClubCluster(
        @Path("runaId") runaId: String,
    ): Response<ClubResponseDto>
}
