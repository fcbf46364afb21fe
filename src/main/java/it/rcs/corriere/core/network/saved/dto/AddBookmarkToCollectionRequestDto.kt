/*
 * Serializable request body that places one bookmark into the listed collections for a user and
 * application.
 */
package it.rcs.corriere.core.network.saved.dto

import kotlinx.serialization.Serializable

@Serializable
data class AddBookmarkToCollectionRequestDto(val idUser: String, val idApplication: String, val bookmark: String, val collectionIds: List<String>)
