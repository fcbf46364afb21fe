/*
 * Serializable JWT token reply; "expires_in" maps to expiresIn, and every field defaults to null
 * when missing.
 */
package it.rcs.corriere.core.network.jwt

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class JwtTokenResponse(
    val token: String? = null,
    @SerialName("expires_in") val expiresIn: Int? = null,
    val status: String? = null,
    val message: String? = null
)
