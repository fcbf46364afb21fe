/*
 * Serializable reply of the check call; a missing results field decodes as an empty list.
 */
package it.rcs.corriere.core.network.usermanager.listening.dto

import kotlinx.serialization.Serializable

@Serializable
data class ListeningCheckResponseDto(
    val results: List<ListeningCheckResultDto> = emptyList()
)
