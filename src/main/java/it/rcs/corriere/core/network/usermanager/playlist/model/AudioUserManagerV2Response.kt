package it.rcs.corriere.core.network.usermanager.playlist.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/** Reply of the v2 user-manager playlist calls; the payload stays an unparsed JsonElement. */
@Serializable
data class AudioUserManagerV2Response(
    val status: Boolean? = null,
    val data: JsonElement? = null,
)
