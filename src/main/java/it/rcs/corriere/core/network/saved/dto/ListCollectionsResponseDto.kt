/*
 * Serializable response DTO pairing a user id with its collection list.
 */
package it.rcs.corriere.core.network.saved.dto

import kotlinx.serialization.Serializable

@Serializable
data class ListCollectionsResponseDto(
  val idUser: String,
  val collections: List<CollectionResponseDto>
)
