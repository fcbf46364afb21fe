/*
 * Retrofit suspend call that POSTs a signal request body to the URL the caller passes.
 */
package it.rcs.corriere.core.network.usermanager.appcar.api

import it.rcs.corriere.core.network.usermanager.appcar.dto.UserSignalRequestDto
import kotlinx.serialization.json.JsonElement
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface AppCarSignalApi {
    /**
     * The body comes back as a JsonElement, so no fixed response shape is required.
     */
    @POST
    suspend fun signal(
        @Url url: String,
        @Body request: UserSignalRequestDto,
    ): Response<JsonElement>
}
