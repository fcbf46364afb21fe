/*
 * Immutable featured notification topic, whose note may be null when absent.
 */
package it.rcs.corriere.core.domain.notifications.model

data class FeaturedTopic(
    val id: Int,
    val name: String,
    val externalId: String,
    val note: String?,
)
