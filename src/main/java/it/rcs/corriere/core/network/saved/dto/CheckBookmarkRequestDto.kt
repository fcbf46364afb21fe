/*
 * Serializable request body pairing one user id with a list of uuid strings.
 */
package it.rcs.corriere.core.network.saved.dto

import kotlinx.serialization.Serializable

@Serializable
data class CheckBookmarkRequestDto(
    val idUser: String,
    val uuids: List<String>,
)
