/*
 * Carries the provider, application and session identifiers for a logout call, all optional.
 */
package it.rcs.corriere.data.dto.runa

import com.google.gson.annotations.Expose

data class LogoutRequest(
    @Expose
    val providerId: String? = null ,
    @Expose
    val applicationId: String? = null,
    @Expose
    val sessionId: String? = null,
)
