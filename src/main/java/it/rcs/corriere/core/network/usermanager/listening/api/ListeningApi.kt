/*
 * Retrofit suspend endpoints for a user's listening entries: upsert, list, check and delete, plus
 * a token-authorised fetch. Each call receives its target through @Url rather than a fixed path
 * and returns a Response, so non-2xx replies come back as values the caller must inspect.
 */
package it.rcs.corriere.core.network.usermanager.listening.api

import it.rcs.corriere.core.network.usermanager.listening.dto.ListeningCheckRequestDto
import it.rcs.corriere.core.network.usermanager.listening.dto.ListeningCheckResponseDto
import it.rcs.corriere.core.network.usermanager.listening.dto.ListeningListResponseDto
import it.rcs.corriere.core.network.usermanager.listening.dto.ListeningResponseDto
import it.rcs.corriere.core.network.usermanager.listening.dto.ListeningUpsertRequestDto
import kotlinx.serialization.json.JsonElement
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

interface ListeningApi {

    /**
     * Upsert and delete both wrap their payload as a raw JsonElement inside ListeningResponseDto,
     * leaving its shape to the caller.
     */
    @POST
    suspend fun upsert(
        @Url url: String,
        @Body request: ListeningUpsertRequestDto
    ): Response<ListeningResponseDto<JsonElement>>

    @GET
    suspend fun list(
        @Url url: String
    ): Response<ListeningListResponseDto>

    /**
     * The user id and every uuid to look up go in one POST body.
     */
    @POST
    suspend fun check(
        @Url url: String,
        @Body request: ListeningCheckRequestDto
    ): Response<ListeningCheckResponseDto>

    /**
     * Has no body, so the URL alone selects what is removed.
     */
    @DELETE
    suspend fun delete(
        @Url url: String
    ): Response<ListeningResponseDto<JsonElement>>

    /** Listening list of the token's user; the reply stays an unparsed JsonElement. */
    @GET
    suspend fun getListening(
        @Header("Authorization") token: String,
        @Url baseUrl: String?,
    ): Response<JsonElement>
}
