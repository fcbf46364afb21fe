/*
 * Receives a signal reply from Gson, and each of the three fields defaults to null.
 */
package it.rcs.corriere.data.dto

import com.google.gson.annotations.SerializedName

data class UserSignalResponseDto(
    @SerializedName("httpStatus")
    val httpStatus: Int? = null,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("errorMessage")
    val errorMessage: String? = null
)
