/*
 * Pairs an optional status code with user data; the null defaults let absent fields still
 * deserialize.
 */
package it.rcs.corriere.core.runa.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class GetUserDataResponse(
    val status: Int? = null,
    val user: UserData? = null
) : Parcelable
