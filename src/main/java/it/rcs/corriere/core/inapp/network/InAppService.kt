package it.rcs.corriere.core.inapp.network

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * Low-level service for In-App Purchase related network calls.
 * 
 * Utilizza @Url per gestire endpoint variabili e riceve gli header da inviare in una mappa.
 */
interface InAppService {

    @GET
    suspend fun checkSubscriptions(
        @Url url: String,
        @HeaderMap headers: Map<String, String>
    ): Response<ResponseBody>

    @GET
    suspend fun checkSubscriptionsExtended(
        @Url url: String,
        @HeaderMap headers: Map<String, String>
    ): Response<ResponseBody>

    @GET
    suspend fun getCatalog(
        @Url url: String,
        @HeaderMap headers: Map<String, String>
    ): Response<ResponseBody>

    /**
     * The body is encoded by the JSON converter registered in the Retrofit instance.
     */
    @POST
    suspend fun postJsonBody(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Body body: Any
    ): Response<ResponseBody>

    @FormUrlEncoded
    @POST
    suspend fun extendSubscription(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @FieldMap fields: Map<String, String>
    ): Response<ResponseBody>

    /**
     * Esecuzione POST senza body.
     */
    @POST
    suspend fun postSimple(
        @Url url: String,
        @HeaderMap headers: Map<String, String>
    ): Response<ResponseBody>

    /**
     * Esecuzione GET per endpoint semplici.
     */
    @GET
    suspend fun getSimple(
        @Url url: String,
        @HeaderMap headers: Map<String, String>
    ): Response<ResponseBody>
}
