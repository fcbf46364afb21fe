/*
 * Wraps one nullable user identifier, used as HelloPOSTResponse's user field.
 */
package it.rcs.corriere.data.dto.runa

import com.google.gson.annotations.Expose

data class HelloPOSTUser (
        @Expose
        val idUser: String? = null
)
