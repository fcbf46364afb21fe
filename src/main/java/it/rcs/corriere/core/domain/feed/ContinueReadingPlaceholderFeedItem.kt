package it.rcs.corriere.core.domain.feed

/**
 * Segnaposto per la barra "continua a leggere" nel feed.
 *
 * @param id  identificatore dell'item nel feed.
 */
data class ContinueReadingPlaceholderFeedItem(
    override val id: String,
) : FeedItem
