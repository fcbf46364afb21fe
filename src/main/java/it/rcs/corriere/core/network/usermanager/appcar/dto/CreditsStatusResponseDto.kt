package it.rcs.corriere.core.network.usermanager.appcar.dto

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNames

/** Risposta di `userStatus/{{idUser}}/credits`. */
@Serializable
data class CreditsStatusResponseDto(
    @JsonNames("limitReached")
    val creditLimitReached: Boolean? = null,
    val creditStatus: String? = null,
    val exhaustedAt: String? = null,
    val data: JsonElement? = null,
    val meta: JsonElement? = null,
)
