/*
 * Holds three required provider, session and application ids; the class can be serialized but,
 * unlike its neighbours, is not parcelable.
 */
package it.rcs.corriere.core.runa.model

import kotlinx.serialization.Serializable

@Serializable
data class DeleteAccountRequest(
    val providerId: String,
    val sessionId: String,
    val applicationId: String
)
