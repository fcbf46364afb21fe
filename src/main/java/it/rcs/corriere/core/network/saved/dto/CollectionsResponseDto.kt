/*
 * Decodes a list of collections, defaulting to empty when the field is absent.
 */
package it.rcs.corriere.core.network.saved.dto

import kotlinx.serialization.Serializable

@Serializable
data class CollectionsResponseDto(val collections: List<CollectionDto> = emptyList())
