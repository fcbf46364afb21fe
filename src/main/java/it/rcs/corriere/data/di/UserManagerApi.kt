/*
 * Declares Retrofit suspend endpoints for reading a user's credits and posting a user signal, so
 * callers run them inside a coroutine.
 */
package it.rcs.corriere.data.di

import it.rcs.corriere.data.dto.UserCreditInfoDto
import it.rcs.corriere.data.dto.UserSignalRequestDto
import it.rcs.corriere.data.dto.UserSignalResponseDto
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface UserManagerApi {
    /**
     * The leading slash resolves from the host root.
     */
    @GET("/userStatus/{userId}/credits/")
    suspend fun getUserCreditInfo(@Path("userId") userId: String) : UserCreditInfoDto

    @POST("/userSignal/signal/")
    suspend fun setUserCreditInfo(@Body request:UserSignalRequestDto) : UserSignalResponseDto
}
