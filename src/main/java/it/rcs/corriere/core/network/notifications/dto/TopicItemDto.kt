/*
 * Serializable topic record where note, description and externalImage default to null when missing
 * from the input.
 */
package it.rcs.corriere.core.network.notifications.dto

import kotlinx.serialization.Serializable

@Serializable
data class TopicItemDto(
    val id: Int,
    val name: String,
    val externalId: String,
    val note: String? = null,
    val description: String? = null,
    val externalImage: String? = null
)
