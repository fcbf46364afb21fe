/*
 * Builds a login body from an email and a password, adding fixed application and provider
 * identifiers.
 */
package it.rcs.corriere.data.dto.runa

import com.google.gson.annotations.Expose

data class LoginRequest(val email: String?, val pass: String?) {

    @Expose
    val applicationId = "MOCR"
    @Expose
    val providerId = "YOUR_PROVIDER_ID"
    @Expose
    val stdAuth: StdAuth
    @Expose
    val userTracking: UserTracking

    /**
     * Credentials go into StdAuth, and tracking always uses one fixed tag.
     */
    init {
        stdAuth = StdAuth(email, pass)
        userTracking = UserTracking("MOCR-APP")
    }
}
