/*
 * Serializable request body naming a collection by id with a new name; coverImageUrl may be left
 * out and then defaults to null.
 */
package it.rcs.corriere.core.network.saved.dto

import kotlinx.serialization.Serializable

@Serializable
data class UpdateCollectionRequestDto(
    val idUser: String,
    val idApplication: String,
    val collectionId: String,
    val name: String,
    val coverImageUrl: String? = null
)
