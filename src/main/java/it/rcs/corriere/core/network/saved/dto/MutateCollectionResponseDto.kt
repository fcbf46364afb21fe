/*
 * Describes the serializable reply to a collection mutation, holding outcome fields and the
 * collection's details.
 */
package it.rcs.corriere.core.network.saved.dto

import kotlinx.serialization.Serializable

/**
 * Each property has a default, so decoding succeeds when any field is absent from the payload.
 */
@Serializable
data class MutateCollectionResponseDto(
    val status: Boolean? = null,
    val errorMessage: String? = null,

    val collectionId: String? = null,
    val name: String? = null,
    val coverImageUrl: String? = null,
    val bookmarksCount: Int = 0,
    val createdAt: String = "",
    val updatedAt: String = "",
)
