package it.rcs.corriere.core.adv.liveramp.network

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Url

/**
 * Raw LiveRamp ATS envelope contract: the full request URL comes from
 * [LiveRampEnvelopeRequestFactory]; the body is read as text and parsed by
 * [LiveRampEnvelopeResponseParser].
 */
interface LiveRampAtsApi {

    @GET
    suspend fun fetch(
        @Url url: String,
        @Header("Origin") origin: String,
    ): Response<ResponseBody>
}
