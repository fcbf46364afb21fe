/*
 * Describes a service error, and errorList can nest further errors of the same shape.
 */
package it.rcs.corriere.data.dto.runa

import com.google.gson.annotations.Expose

data class ResponseError(
    @Expose
    val errorCode: String? = null ,
    @Expose
    val errorDescription: String? = null,
    @Expose
    val errorList: List<ResponseError>? = null,
)
