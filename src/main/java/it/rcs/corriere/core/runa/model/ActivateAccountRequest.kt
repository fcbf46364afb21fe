/*
 * Account activation request data, serializable and Parcelable; every field defaults to null, so
 * any may be omitted.
 */
package it.rcs.corriere.core.runa.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class ActivateAccountRequest(
    val applicationId: String? = null,
    val userTracking: UserTracking? = null,
    val token: String? = null
) : Parcelable
