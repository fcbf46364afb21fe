package it.rcs.corriere.core.domain.feed

/**
 * Elemento segnaposto del feed, identificato solo da [id].
 */
data class MorningListPlaceholderFeedItem(override val id: String) : FeedItem
