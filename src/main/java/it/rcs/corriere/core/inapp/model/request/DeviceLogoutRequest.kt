/*
 * Serializable body holding runaId, sessionId, appCategory and appId as same-named string fields.
 */
package it.rcs.corriere.core.inapp.model.request

import kotlinx.serialization.Serializable

@Serializable
data class DeviceLogoutRequest(
    val runaId: String,
    val sessionId: String,
    val appCategory: String,
    val appId: String
)
