/*
 * Bundles optional activation, tracking, session and user data, parcelable on Android and
 * encodable with kotlinx.serialization.
 */
package it.rcs.corriere.core.runa.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * All properties default to null, so callers set only those they have.
 */
@Parcelize
@Serializable
data class SubscribeAndUpdateUserRequest(
    val activationOptions: ActivationOptions? = null,
    val activeOptions: Boolean? = null,
    val applicationId: String? = null,
    val providerId: String? = null,
    val userTracking: UserTracking? = null,
    val sessionId: String? = null,
    val user: User? = null
): Parcelable
