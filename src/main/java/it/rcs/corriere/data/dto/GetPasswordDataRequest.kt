/*
 * Request body with email, provider and application ids, all optional and null by default.
 */
package it.rcs.corriere.data.dto

import com.google.gson.annotations.Expose

data class GetPasswordDataRequest(
    @Expose
    val email: String? = null,
    @Expose
    val providerId: String? = null,
    @Expose
    val applicationId: String? = null,
)
