/*
 * Reply data whose fields all default to null, so callers must null-check status, user, expiry,
 * application and scope.
 */
package it.rcs.corriere.data.dto.runa

import com.google.gson.annotations.Expose

data class HelloPOSTResponse (
        @Expose
        val status: Int? = null,
        @Expose
        val user: HelloPOSTUser? = null,
        @Expose
        val expiryDate: Long? = null,
        @Expose
        val applicationId: String? = null,
        @Expose
        val scope: Int? = null
)
