/*
 * Serializable body of runaId, appCategory and appId strings, with no session field.
 */
package it.rcs.corriere.core.inapp.model.request

import kotlinx.serialization.Serializable

@Serializable
data class DeviceResetRequest(
    val runaId: String,
    val appCategory: String,
    val appId: String
)
