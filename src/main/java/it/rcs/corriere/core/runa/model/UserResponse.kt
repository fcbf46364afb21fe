/*
 * Wraps a nullable integer user id that can be passed as a Parcelable and serialized with
 * kotlinx.serialization.
 */
package it.rcs.corriere.core.runa.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class UserResponse(
    val idUser: Int? = null
) : Parcelable
