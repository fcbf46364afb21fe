/*
 * Sends a SaveSettingsRequestDto as the POST body to a URL given on each call; the Retrofit
 * Response wrapper leaves status checks to the caller.
 */
package it.rcs.corriere.core.network.hpsettings.api

import it.rcs.corriere.core.network.hpsettings.dto.SaveSettingsRequestDto
import it.rcs.corriere.core.network.hpsettings.dto.SaveSettingsResponseDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface SaveSettingsApi {
    @POST
    suspend fun saveSettings(
        @Url url: String,
        @Body request: SaveSettingsRequestDto
    ): Response<SaveSettingsResponseDto>
}
