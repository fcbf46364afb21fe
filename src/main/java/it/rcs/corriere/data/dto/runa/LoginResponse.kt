/*
 * Login reply with nullable session, user and error fields, so callers null-check each before use.
 */
package it.rcs.corriere.data.dto.runa

import com.google.gson.annotations.Expose

data class LoginResponse(
    @Expose
    val status: Int? = null,
    @Expose
    val sessionId: String? = null,
    @Expose
    val user: UserResponse? = null,
    @Expose
    val error: ResponseError? = null
)
