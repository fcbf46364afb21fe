package it.rcs.corriere.notifications.topicdetail

/**
 * Modellazione di una riga (item) di seguimento per la lista e la ricerca.
 */
data class TopicItemUiModel(
    val externalId: String,
    val name: String,
    val role: String?,
    val avatarUrl: String?,
    val isEnabled: Boolean,
)
