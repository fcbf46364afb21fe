/*
 * Serializable request body naming runaId, deviceId and appId, all required strings with no
 * defaults.
 */
package it.rcs.corriere.core.inapp.model.request

import kotlinx.serialization.Serializable

@Serializable
data class DeviceDisconnectRequest(
    val runaId: String,
    val deviceId: String,
    val appId: String
)
