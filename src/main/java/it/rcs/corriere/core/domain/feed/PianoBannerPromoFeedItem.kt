/*
 * Feed item that carries nothing but its id, implementing FeedItem.
 */
package it.rcs.corriere.core.domain.feed

data class PianoBannerPromoFeedItem(override val id: String) : FeedItem
