/*
 * Serializable request body carrying session id, app category and app id, each a required non-null
 * string.
 */
package it.rcs.corriere.core.inapp.model.request

import kotlinx.serialization.Serializable

@Serializable
data class DeviceDisconnectAllRequest(
    val sessionId: String,
    val appCategory: String,
    val appId: String,
)
