/*
 * Gson model holding an optional address and gender, both exposed.
 */
package it.rcs.corriere.data.dto.runa

import com.google.gson.annotations.Expose

data class UserDetails(
    @Expose
    var address: Address? = null,

    @Expose
    var gender: String? = null,
)
