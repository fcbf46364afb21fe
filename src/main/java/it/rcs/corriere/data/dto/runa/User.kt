/*
 * User payload whose exposed fields all default to null, so callers may set any subset.
 */
package it.rcs.corriere.data.dto.runa

import com.google.gson.annotations.Expose

data class User(

    @Expose
    val birthDate: String? = null,
    @Expose
    val email: String? = null,
    @Expose
    val password: String? = null,
    @Expose
    val privacy: Privacy? = null,
    @Expose
    val userDetails: UserDetails? = null,
    @Expose
    val userType: String? = null

)
