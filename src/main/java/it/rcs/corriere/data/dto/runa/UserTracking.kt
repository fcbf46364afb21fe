/*
 * Gson model carrying a nullable tracking channel, exposed for serialization.
 */
package it.rcs.corriere.data.dto.runa

import com.google.gson.annotations.Expose

data class UserTracking(
    @Expose
    val trackingChannel: String? = null,
)
