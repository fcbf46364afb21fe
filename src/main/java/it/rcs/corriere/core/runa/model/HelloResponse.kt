/*
 * Holds optional status, links and error; null defaults make each field optional when
 * deserializing.
 */
package it.rcs.corriere.core.runa.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class HelloResponse(
    val status: Int? = null,
    val links: Link? = null,
    val error: ErrorResponse? = null
) : Parcelable
