/*
 * Serializable wrapper whose optional rel object decodes to null when absent.
 */
package it.rcs.corriere.core.network.notifications.dto

import kotlinx.serialization.Serializable

@Serializable
data class FirebaseTopicListDto(
    val rel: FirebaseTopicListRelDto? = null,
)
