/*
 * Serializable record of one topic entry; a missing addDate decodes to null.
 */
package it.rcs.corriere.core.network.notifications.dto

import kotlinx.serialization.Serializable

@Serializable
data class FirebaseTopicDto(
    val addDate: String? = null,
)
