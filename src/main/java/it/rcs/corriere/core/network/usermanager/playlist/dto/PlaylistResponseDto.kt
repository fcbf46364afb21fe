/*
 * Generic serializable response envelope with a required status flag, plus an error message kept
 * as raw JSON, an error code and a typed payload, all optional and defaulting to null.
 */
package it.rcs.corriere.core.network.usermanager.playlist.dto

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
data class PlaylistResponseDto<T>(
    val status: Boolean,
    val errorMessage: JsonElement? = null,
    val errorCode: String? = null,
    val data: T? = null
)
