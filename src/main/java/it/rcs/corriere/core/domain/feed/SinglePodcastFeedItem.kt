/*
 * Describes a single podcast entry in the feed, with its cover image, author, an audio flag, and
 * an optional duration, media URL and series id.
 */
package it.rcs.corriere.core.domain.feed

import it.rcs.corriere.core.domain.feed.model.FeedItemAction

data class SinglePodcastFeedItem(
    override val id: String,
    val title: String?,
    val authorName: String?,
    val coverImage: FeedImage,
    val hasAudio: Boolean,
    val durationSeconds: Long?,
    val action: ArticleAction,
    override val contentUrl: String?,
    override val shareUrl: String?,
    override val contentType: String? = null,
    val mediaUrl: String? = null,
    val seriesId: String? = null,
) : FeedItem {
    /**
     * Converted from action on every read, so it always matches action.
     */
    override val feedAction: FeedItemAction get() = action.toFeedItemAction()
}
