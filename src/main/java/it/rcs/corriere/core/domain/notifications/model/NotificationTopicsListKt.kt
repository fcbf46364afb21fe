package it.rcs.corriere.core.domain.notifications.model

/**
 * Returns the items belonging to categories with `id == "signatures"`.
 */
fun NotificationTopicsList.signatureItems(): List<TopicItem> =
    topics
        .filter { category -> category.id == "signatures" }
        .flatMap { category -> category.items }
