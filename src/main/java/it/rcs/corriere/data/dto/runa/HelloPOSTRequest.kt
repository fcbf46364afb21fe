/*
 * Token request whose applicationId defaults to "MOCR" unless a caller overrides it.
 */
package it.rcs.corriere.data.dto.runa

import com.google.gson.annotations.Expose

data class HelloPOSTRequest (
        @Expose
        val token : String? = null,
        @Expose
        val applicationId : String = "MOCR"
)
