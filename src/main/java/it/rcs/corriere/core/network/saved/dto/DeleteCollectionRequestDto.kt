/*
 * Request payload carrying user, application and collection identifiers, serialized with
 * kotlinx.serialization.
 */
package it.rcs.corriere.core.network.saved.dto

import kotlinx.serialization.Serializable

@Serializable
data class DeleteCollectionRequestDto(
    val idUser: String,
    val idApplication: String,
    val collectionId: String,
)
