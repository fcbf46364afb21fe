/*
 * Serializable request body pairing a user and an item with a playback time and completion flag.
 */
package it.rcs.corriere.core.network.usermanager.listening.dto

import kotlinx.serialization.Serializable

@Serializable
data class ListeningUpsertRequestDto(
	val idUser: String,
	val uuid: String,
	val type: String,
	val playbackTime: Int,
	val isCompleted: Boolean,
)
