package it.rcs.corriere.notifications.topicdetail

/**
 * Riordina la lista mettendo prima i seguiti, mantenendo stabile l'ordine
 * relativo sia dei seguiti sia dei non seguiti.
 */
fun List<TopicItemUiModel>.followedFirst(followedIds: Set<String>): List<TopicItemUiModel> {
    if (followedIds.isEmpty()) return this
    // partition keeps the order within each group, e.g. [a, b, c] with {c} gives [c, a, b].
    val (followed, unfollowed) = partition { it.externalId in followedIds }
    return followed + unfollowed
}
