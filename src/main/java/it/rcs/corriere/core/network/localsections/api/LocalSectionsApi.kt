/*
 * Retrofit service that fetches the local sections list.
 */
package it.rcs.corriere.core.network.localsections.api

import it.rcs.corriere.core.network.localsections.dto.LocalSectionsResponseDto
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

interface LocalSectionsApi {
    /**
     * There is no fixed path, so the full address comes from the url argument.
     */
    @GET
    suspend fun getLocalSections(@Url url: String): Response<LocalSectionsResponseDto>
}
