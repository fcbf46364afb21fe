package it.rcs.corriere.core.domain.notifications.model

/**
 * Una riga toggle all'interno di una [TopicCategory].
 */
data class TopicItem(
    val id: Int,
    val name: String,
    val externalId: String,
    val note: String?,
    val description: String?,
    val externalImage: String?,
)
