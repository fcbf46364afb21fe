/*
 * Retrofit interface that requests a password reset for the given provider id.
 */
package it.rcs.corriere.data.service

import it.rcs.corriere.data.dto.GetPasswordDataRequest
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface APIPasswordService {
    /**
     * The leading slash resolves from the host root, and the raw response body is returned for the
     * caller to parse.
     */
    @POST("/rsle/idmgmt/{provideId}/resetPassword.json")
    fun requestPassChange(
        @Path("provideId") provideId: String?,
        @Body post: GetPasswordDataRequest?
    ): Call<ResponseBody>
}
