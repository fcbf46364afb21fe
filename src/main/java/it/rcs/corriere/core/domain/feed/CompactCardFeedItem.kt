/*
 * Holds one compact feed entry: optional title or HTML title, author, section, image, video badge
 * and metadata, publish time and live state, exposed through the FeedItem interface.
 */
package it.rcs.corriere.core.domain.feed

import it.rcs.corriere.core.domain.feed.model.FeedItemAction

data class CompactCardFeedItem(
    override val id: String,
    val title: String? = null,
    /** HTML markup for the title. */
    val titleHtml: String? = null,
    val author: String?,
    val section: String?,
    val label: ArticleLabel?,
    val image: FeedImage?,
    val videoBadge: VideoBadge?,
    val publishedAt: String?,
    val action: ArticleAction,
    val videoMetadata: VideoMetadata? = null,
    override val contentUrl: String? = null,
    override val shareUrl: String? = null,
    override val contentType: String? = null,
    val isLive: Boolean = false,
    val formatToNow: String? = null,
    val hasAudio: Boolean = false,
    val mediaUrl: String? = null,
    val isSaveable: Boolean = true
) : FeedItem {
    /**
     * Mapped from action on every read, as in the byline card, so equal actions yield equal feed
     * actions and nothing is cached.
     */
    override val feedAction: FeedItemAction get() = action.toFeedItemAction()
}
