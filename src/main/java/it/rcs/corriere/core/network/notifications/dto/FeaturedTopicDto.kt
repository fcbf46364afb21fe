/*
 * Serializable featured-topic model; when note or description are missing from the JSON, they
 * default to null.
 */
package it.rcs.corriere.core.network.notifications.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FeaturedTopicDto(
    val id: Int,
    val name: String,
    @SerialName("externalId")
    val externalId: String,
    val note: String? = null,
    val description: String? = null
)
