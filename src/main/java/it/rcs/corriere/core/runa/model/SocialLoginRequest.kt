/*
 * Models a social login request that kotlinx.serialization can encode and Android can pass between
 * components as a Parcelable.
 */
package it.rcs.corriere.core.runa.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Only socialLogin must be supplied; the other three fields default to null.
 */
@Parcelize
@Serializable
data class SocialLoginRequest(
    val applicationId: String? = null,
    val providerId: String? = null,
    val userTracking: UserTracking? = null,
    val socialLogin: StdSocial
    ) : Parcelable
