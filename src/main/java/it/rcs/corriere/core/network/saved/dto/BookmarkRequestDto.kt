/*
 * Serializable request body pairing one user id with one bookmark string, keyed by property names.
 */
package it.rcs.corriere.core.network.saved.dto

import kotlinx.serialization.Serializable

@Serializable
data class BookmarkRequestDto(
    val idUser: String,
    val bookmark: String,
)
