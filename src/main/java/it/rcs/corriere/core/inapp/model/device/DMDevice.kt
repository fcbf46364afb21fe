/*
 * Holds one device record decoded from JSON with kotlinx.serialization, where the keys "id",
 * "disconnectable" and "blacklisted" are renamed to Kotlin properties.
 */
package it.rcs.corriere.core.inapp.model.device

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a JSON object missing any key still decodes, getting an empty
 * string, false or a null browserCaps.
 */
@Serializable
data class DMDevice(
    @SerialName("id")
    val deviceId: String = "",
    val sessionId: String = "",
    val ipAddress: String = "",
    val runaId: String = "",
    val udid: String = "",
    @SerialName("disconnectable")
    val isDisconnectable: Boolean = false,
    val appId: String = "",
    @SerialName("blacklisted")
    val isBlacklisted: Boolean = false,
    val insertDate: String = "",
    val lastUpdate: String = "",
    val blacklistDate: String = "",
    val browserCaps: DMBrowserCaps? = null
)
