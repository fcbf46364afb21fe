/*
 * Serializable request holding user and device identifiers, written under JSON keys userid and
 * udid, plus an entitlements JSON array kept unparsed.
 */
package it.rcs.corriere.core.inapp.model.swg

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonArray

@Serializable
internal data class RestoreEntitlementsRequest(
    @SerialName("userid") val userId: String,
    @SerialName("udid") val deviceId: String,
    val entitlements: JsonArray
)
