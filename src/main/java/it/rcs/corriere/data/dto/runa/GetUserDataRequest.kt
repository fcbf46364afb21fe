/*
 * Request body pairing provider, application and session identifiers; every field is nullable and
 * defaults to null.
 */
package it.rcs.corriere.data.dto.runa

import com.google.gson.annotations.Expose

data class GetUserDataRequest(
        @Expose
        val providerId : String? = null,
        @Expose
        val applicationId : String? = null,
        @Expose
        val sessionId : String? = null
)
