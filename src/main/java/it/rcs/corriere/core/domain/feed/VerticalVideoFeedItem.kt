/*
 * Describes a vertical video entry in the feed, with its poster image, an optional badge and video
 * metadata, and a saveable flag that defaults to true.
 */
package it.rcs.corriere.core.domain.feed

import it.rcs.corriere.core.domain.feed.model.FeedItemAction

public data class VerticalVideoFeedItem(
    override val id: String,
    val title: String? = null,
    val titleHtml: String? = null,
    val caption: String?,
    val posterImage: FeedImage,
    val videoBadge: VideoBadge?,
    val action: ArticleAction,
    val videoMetadata: VideoMetadata? = null,
    override val contentUrl: String? = null,
    override val shareUrl: String? = null,
    override val contentType: String? = null,
    val author: String? = null,
    val isSaveable: Boolean = true,
) : FeedItem {

    /**
     * Derived from action on each access rather than stored, so a copy with a new action gets a
     * matching feedAction.
     */
    override val feedAction: FeedItemAction get() = action.toFeedItemAction()

}
