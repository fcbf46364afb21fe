/*
 * Retrofit interface for the account lifecycle on the identity service: handshake, registration,
 * credential or social login, logout, reading and updating user data, and account deletion. Some
 * calls put a provider id in the path and others put a user id there. Every method returns a Call
 * that the caller must execute or enqueue.
 */
package it.rcs.corriere.data.service

import it.rcs.corriere.data.dto.runa.GetUserDataRequest
import it.rcs.corriere.data.dto.runa.GetUserDataResponse
import it.rcs.corriere.data.dto.runa.HelloPOSTRequest
import it.rcs.corriere.data.dto.runa.HelloPOSTResponse
import it.rcs.corriere.data.dto.runa.LoginRequest
import it.rcs.corriere.data.dto.runa.LoginResponse
import it.rcs.corriere.data.dto.runa.LogoutRequest
import it.rcs.corriere.data.dto.runa.RegisterRequest
import it.rcs.corriere.data.dto.runa.RegisterResponse
import it.rcs.corriere.data.dto.runa.SocialLoginRequest
import it.rcs.corriere.data.dto.runa.StatusResponse
import it.rcs.corriere.data.dto.runa.SubscribeAndUpdateUserRequest
import it.rcs.corriere.data.dto.runa.UnsubscribeRequest
import it.rcs.corriere.data.dto.runa.UnsubscribeResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface APIService {

    /**
     * Every path here starts with a slash, so it resolves from the host root and any path in the
     * base URL is dropped.
     */
    @POST("/rsle/idmgmt/{provideId}/hello.json")
    fun helloPost(
        @Path("provideId") provideId: String?,
        @Body post: HelloPOSTRequest?
    ): Call<HelloPOSTResponse>

    @POST("/rsle/idmgmt/{provideId}/register.json")
    fun registerPost(
        @Path("provideId") provideId: String?,
        @Body post: RegisterRequest?
    ): Call<RegisterResponse>

    @POST("/rsle/idmgmt/users/{runaId}/deleteAccount.json")
    fun deleteUserPost(
        @Path("runaId") userId: String?,
        @Body post: UnsubscribeRequest
    ): Call<UnsubscribeResponse>

    @POST("/rsle/idmgmt/users/{provideId}/login.json")
    fun loginPost(
        @Path("provideId") provideId: String?,
        @Body post: LoginRequest?
    ): Call<LoginResponse?>

    /**
     * Hits the same endpoint as loginPost; the two differ only in the request body type.
     */
    @POST("/rsle/idmgmt/users/{provideId}/login.json")
    fun socialLoginPost(
        @Path("provideId") provideId: String?,
        @Body post: SocialLoginRequest?
    ): Call<LoginResponse?>

    /**
     * Logout and the update call below return only a StatusResponse.
     */
    @POST("/rsle/idmgmt/users/{userId}/logoutUser.json")
    fun logoutPost(
        @Path("userId") userId: String?,
        @Body post: LogoutRequest
    ): Call<StatusResponse?>

    @POST("/rsle/idmgmt/users/{userId}/subscribeAndUpdateUserData.json")
    fun subscribeAndUpdateUserData(
        @Path("userId") userId: String?,
        @Body post: SubscribeAndUpdateUserRequest?
    ): Call<StatusResponse?>

    /**
     * Requires a non-null body; the caller receives a nullable GetUserDataResponse.
     */
    @POST("/rsle/idmgmt/users/{userId}/getUserData.json")
    fun getUserData(
        @Path("userId") userId: String?,
        @Body post: GetUserDataRequest
    ): Call<GetUserDataResponse?>

}
