/*
 * Maps a JSON credit-status reply using fixed Gson key names. The data field stays a raw
 * JsonObject, and only exhaustedAt, data and meta are declared nullable.
 */
package it.rcs.corriere.data.dto

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

data class UserCreditInfoDto(
    @SerializedName("creditLimitReached")
    val creditLimitReached: Boolean,
    @SerializedName("creditStatus")
    val creditStatus: String,
    @SerializedName("exhaustedAt")
    val exhaustedAt: String?,
    @SerializedName("data")
    val data : JsonObject?,
    @SerializedName("meta")
    val meta: MetaDto?
)
