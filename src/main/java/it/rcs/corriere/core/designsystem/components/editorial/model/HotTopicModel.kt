package it.rcs.corriere.core.designsystem.components.editorial.model

import it.rcs.corriere.core.domain.feed.model.FeedItemAction

/**
 * Voce di "Hot Topics" (Temi Caldi): label testuale con azione opzionale.
 */
data class HotTopicModel(
    val id: String,
    val label: String,
    val action: FeedItemAction? = null,
)
