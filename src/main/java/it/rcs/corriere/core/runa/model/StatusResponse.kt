/*
 * Models a status code with an optional error, serializable and parcelable.
 */
package it.rcs.corriere.core.runa.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * When not supplied, status defaults to -1 and error to null.
 */
@Parcelize
@Serializable
data class StatusResponse(
    val status: Int? = -1,
    val error: ErrorResponse? = null
) : Parcelable {}
