/*
 * Account activation result holding status, session id and user id, each defaulting to null when
 * absent.
 */
package it.rcs.corriere.core.runa.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class ActivateAccountResponse(
    val status: Int? = null,
    val sessionId: String? = null,
    val idUser: String? = null
) : Parcelable
