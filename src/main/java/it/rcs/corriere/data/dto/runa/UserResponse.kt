/*
 * Gson model carrying a nullable user id, exposed for serialization.
 */
package it.rcs.corriere.data.dto.runa

import com.google.gson.annotations.Expose

data class UserResponse(
    @Expose
    val idUser: Int? = null,
)
