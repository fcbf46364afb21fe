/*
 * Holds one user's account record, which kotlinx.serialization can encode and decode.
 */
package it.rcs.corriere.core.data.auth.repository

import kotlinx.serialization.Serializable

/**
 * When input lacks an optional field, it decodes as null or false, but input missing idUser or
 * email fails to decode.
 */
@Serializable
data class AuthUserDto(
    val idUser: Int,
    val email: String,
    val userType: String? = null,
    val birthDate: String? = null,
    val gender: String? = null,
    val provincia: String? = null,
    val stato: String? = null,
    val privacyOthers: Boolean = false,
    val privacyRcs: Boolean = false,
    val privacyTracking: Boolean = false,
    val registrationDate: Long? = null,
)
