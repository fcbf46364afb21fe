package it.rcs.corriere.core.network.cxense.api

import it.rcs.corriere.core.network.cxense.dto.CxenseWidgetRequestDto
import it.rcs.corriere.core.network.cxense.dto.CxenseWidgetResponseDto
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * Cxense Widget API.
 */
interface CxenseWidgetApi {

    /**
     * Recupera i dati del widget Cxense.
     *
     * @param url L'URL completo dell'endpoint
     * @param request Il body della richiesta con i parametri widget
     * @return Risposta del widget
     */
    @POST
    suspend fun getWidgetData(
        @Url url: String,
        @Body request: CxenseWidgetRequestDto
    ): CxenseWidgetResponseDto
}
