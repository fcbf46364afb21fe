/*
 * Holds the registration reply status and the returned user, either possibly absent.
 */
package it.rcs.corriere.data.dto.runa

import com.google.gson.annotations.Expose

data class RegisterResponse(
    @Expose
    val status: Int? = null ,
    @Expose
    val user: UserResponse? = null,
)
