/*
 * Username and password credentials; both are optional and serialized through Gson @Expose fields.
 */
package it.rcs.corriere.data.dto.runa

import com.google.gson.annotations.Expose

data class StdAuth(

    @Expose
    val username: String? = null,
    @Expose
    val password: String? = null
)
