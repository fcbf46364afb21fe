/*
 * Serializable listening list for one user id; a missing list decodes as empty, while a missing
 * idUser or properties decodes as null.
 */
package it.rcs.corriere.core.network.usermanager.listening.dto

import kotlinx.serialization.Serializable

@Serializable
data class ListeningListResponseDto(
    val idUser: String? = null,
    val listening: List<ListeningListItemDto> = emptyList(),
    val properties: ListeningPropertiesDto? = null,
)
