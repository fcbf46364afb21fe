/*
 * Login request data, serializable with kotlinx.serialization and passable between Android
 * components as a Parcelable.
 */
package it.rcs.corriere.core.runa.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Only stdAuth is required; the other three fields default to null when omitted.
 */
@Parcelize
@Serializable
data class LoginRequest(
    val applicationId: String? = null,
    val providerId: String? = null,
    val userTracking: UserTracking? = null,
    val stdAuth: StdAuth
) : Parcelable
