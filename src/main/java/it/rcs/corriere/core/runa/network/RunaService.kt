/*
 * Declares the identity-management HTTP calls that Retrofit implements as suspend functions.
 * getUrls and getUserLoggedUrls target a fixed hello.json path under the base URL keyed by
 * providerId, while every other call posts its body to whatever address the caller passes through
 * @Url. All calls take caller-built headers and return the raw Retrofit Response, so non-2xx
 * statuses arrive as a Response to inspect rather than as an exception.
 */
package it.rcs.corriere.core.runa.network

import it.rcs.corriere.core.runa.model.ActivateAccountRequest
import it.rcs.corriere.core.runa.model.ActivateAccountResponse
import it.rcs.corriere.core.runa.model.DeleteAccountRequest
import it.rcs.corriere.core.runa.model.DeleteAccountResponse
import it.rcs.corriere.core.runa.model.GetUserDataRequest
import it.rcs.corriere.core.runa.model.GetUserDataResponse
import it.rcs.corriere.core.runa.model.HelloResponse
import it.rcs.corriere.core.runa.model.HelloUserLoggedRequest
import it.rcs.corriere.core.runa.model.HelloUserLoggedResponse
import it.rcs.corriere.core.runa.model.LoginRequest
import it.rcs.corriere.core.runa.model.LoginResponse
import it.rcs.corriere.core.runa.model.LogoutRequest
import it.rcs.corriere.core.runa.model.PasswordRecoveryRequest
import it.rcs.corriere.core.runa.model.RefreshTokenRequest
import it.rcs.corriere.core.runa.model.RefreshTokenResponse
import it.rcs.corriere.core.runa.model.SigninRequest
import it.rcs.corriere.core.runa.model.SigninResponse
import it.rcs.corriere.core.runa.model.SocialLoginRequest
import it.rcs.corriere.core.runa.model.StatusResponse
import it.rcs.corriere.core.runa.model.SubscribeAndUpdateUserRequest
import it.rcs.corriere.core.runa.model.UpdateUserDataRequest
import it.rcs.corriere.core.runa.model.UpdateUserDataResponse
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Url

interface RunaService {
    /**
     * The leading slash makes the path absolute, so it replaces any path in the base URL rather
     * than appending to it; providerId is URL-encoded into the segment.
     */
    @GET("/rsle/idmgmt/{providerId}/hello.json")
    suspend fun getUrls(
        @HeaderMap headers: Map<String, String>,
        @Path("providerId") providerId: String
    ): Response<HelloResponse>

    @POST
    suspend fun passwordRecovery(
        @HeaderMap headers: Map<String, String>,
        @Url url: String,
        @Body request: PasswordRecoveryRequest
    ): Response<ResponseBody>

    @POST
    suspend fun signin(
        @HeaderMap headers: Map<String, String>,
        @Url url: String,
        @Body request: SigninRequest
    ): Response<SigninResponse>

    /**
     * Returns the typed LoginResponse decoded by whatever converter the Retrofit instance was
     * built with.
     */
    @POST
    suspend fun login(
        @HeaderMap headers: Map<String, String>,
        @Url url: String,
        @Body request: LoginRequest
    ): Response<LoginResponse>

    /**
     * Shares LoginResponse with login, so both sign-in routes yield the same response shape.
     */
    @POST
    suspend fun socialLogin(
        @HeaderMap headers: Map<String, String>,
        @Url url: String,
        @Body request: SocialLoginRequest
    ): Response<LoginResponse>

    @POST
    suspend fun getUserData(
        @HeaderMap headers: Map<String, String>,
        @Url url: String,
        @Body request: GetUserDataRequest
    ): Response<GetUserDataResponse>

    @POST
    suspend fun updateUserData(
        @HeaderMap headers: Map<String, String>,
        @Url url: String,
        @Body request: UpdateUserDataRequest
    ): Response<UpdateUserDataResponse>

    /**
     * Same path as getUrls but sent as POST with a JSON body, so the server receives the request
     * payload alongside the provider id.
     */
    @POST("/rsle/idmgmt/{providerId}/hello.json")
    suspend fun getUserLoggedUrls(
        @HeaderMap headers: Map<String, String>,
        @Path("providerId") providerId: String,
        @Body request: HelloUserLoggedRequest
    ): Response<HelloUserLoggedResponse>

    @POST
    suspend fun refreshToken(
        @HeaderMap headers: Map<String, String>,
        @Url url: String,
        @Body request: RefreshTokenRequest
    ): Response<RefreshTokenResponse>

    /**
     * Decodes into the same StatusResponse type as subscribeAndUpdateUserData.
     */
    @POST
    suspend fun logout(
        @HeaderMap headers: Map<String, String>,
        @Url url: String,
        @Body request: LogoutRequest
    ): Response<StatusResponse>

    @POST
    suspend fun activateAccount(
        @HeaderMap headers: Map<String, String>,
        @Url url: String,
        @Body request: ActivateAccountRequest
    ): Response<ActivateAccountResponse>

    @POST
    suspend fun deleteAccount(
        @HeaderMap headers: Map<String, String>,
        @Url url: String,
        @Body request: DeleteAccountRequest
    ): Response<DeleteAccountResponse>

    @POST
    suspend fun subscribeAndUpdateUserData(
        @HeaderMap headers: Map<String, String>,
        @Url url: String,
        @Body request: SubscribeAndUpdateUserRequest
    ): Response<StatusResponse>
}
