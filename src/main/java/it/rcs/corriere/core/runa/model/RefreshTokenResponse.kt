/*
 * Models a token-refresh reply, decoded from JSON by kotlinx.serialization and passable between
 * Android components as a Parcelable.
 */
package it.rcs.corriere.core.runa.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a payload lacking any key still decodes.
 */
@Serializable
@Parcelize
data class RefreshTokenResponse(
    @SerialName("status") val status: Int? = null,
    @SerialName("sessionId") val sessionId: String? = null,
    @SerialName("error") val error: ErrorResponse? = null
) : Parcelable
