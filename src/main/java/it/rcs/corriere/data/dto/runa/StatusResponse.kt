/*
 * Parses a status reply and its optional error from JSON.
 */
package it.rcs.corriere.data.dto.runa

import com.google.gson.Gson
import com.google.gson.annotations.Expose

/**
 * Every parameter has a default, so Kotlin emits a no-arg constructor and Gson keeps status at -1
 * when it is absent.
 */
data class StatusResponse(
    @Expose
    val status: Int? = -1 ,
    @Expose
    val error: ResponseError? = null,
) {
    companion object {
        fun jsonToObject(strJson: String?) : StatusResponse? {
            return try {
                val gSon = Gson()
                gSon.fromJson(strJson, StatusResponse::class.java)
            } catch (e: Exception) {
                null
            }
        }
    }
}
