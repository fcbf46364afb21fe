/*
 * Builds a signal request body for Gson. Every field defaults to null, so callers set only the
 * fields they need, and data carries free-form JSON.
 */
package it.rcs.corriere.data.dto

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

data class UserSignalRequestDto(
    @SerializedName("idUser")
    val idUser: Long? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("deviceId")
    val deviceId: String? = null,
    @SerializedName("data")
    val data : JsonObject? = null,
    @SerializedName("meta")
    val meta: MetaDto? = null
)
