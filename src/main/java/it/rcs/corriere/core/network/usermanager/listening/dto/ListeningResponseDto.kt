/*
 * Generic response envelope decoded by kotlinx.serialization; only status is required, and
 * errorMessage stays a raw JsonElement so any JSON shape decodes.
 */
package it.rcs.corriere.core.network.usermanager.listening.dto

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
data class ListeningResponseDto<T>(
    val status: Boolean,
    val errorMessage: JsonElement? = null,
    val errorCode: String? = null,
    val data: T? = null
)
