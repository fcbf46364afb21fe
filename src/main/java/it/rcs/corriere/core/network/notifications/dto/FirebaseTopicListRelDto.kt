/*
 * Serializable map from topic keys to entries, empty when topics is absent.
 */
package it.rcs.corriere.core.network.notifications.dto

import kotlinx.serialization.Serializable

@Serializable
data class FirebaseTopicListRelDto(
    val topics: Map<String, FirebaseTopicDto> = emptyMap(),
)
