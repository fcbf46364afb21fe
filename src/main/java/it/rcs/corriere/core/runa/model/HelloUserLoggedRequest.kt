/*
 * Pairs a session id with an application id, both nullable, serializable and parcelable.
 */
package it.rcs.corriere.core.runa.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class HelloUserLoggedRequest(
    val sessionId: String? = null,
    val applicationId: String? = null
) : Parcelable
