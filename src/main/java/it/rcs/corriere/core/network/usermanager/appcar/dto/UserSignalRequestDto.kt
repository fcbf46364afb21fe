/*
 * Serializable user signal request with a required type and metadata.
 */
package it.rcs.corriere.core.network.usermanager.appcar.dto

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
data class UserSignalRequestDto(
    val idUser: Int? = null,
    val deviceId: String? = null,
    val type: String,
    val data: JsonElement? = null,
    val meta: UserSignalMetaDto,
)
