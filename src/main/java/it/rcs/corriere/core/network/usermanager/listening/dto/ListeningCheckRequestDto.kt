/*
 * Serializable body for the check call: one user id plus the uuids to query.
 */
package it.rcs.corriere.core.network.usermanager.listening.dto

import kotlinx.serialization.Serializable

@Serializable
data class ListeningCheckRequestDto(
    val idUser: String,
    val uuids: List<String>
)
