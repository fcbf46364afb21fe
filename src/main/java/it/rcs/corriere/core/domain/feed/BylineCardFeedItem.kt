/*
 * Holds one feed entry built around an author and avatar, with an optional title or HTML title,
 * label and audio link, exposed through the FeedItem interface.
 */
package it.rcs.corriere.core.domain.feed

import it.rcs.corriere.core.domain.feed.model.FeedItemAction

data class BylineCardFeedItem(
    override val id: String,
    val title: String? = null,
    /** HTML markup for the title. */
    val titleHtml: String? = null,
    val author: String,
    val label: ArticleLabel?,
    val authorAvatar: FeedImage,
    val action: ArticleAction,
    override val contentUrl: String? = null,
    override val shareUrl: String? = null,
    override val contentType: String? = null,
    val hasAudio: Boolean = false,
    val mediaUrl: String? = null,
    val isSaveable: Boolean = true
) : FeedItem {
    /**
     * A getter, so toFeedItemAction runs on each access and its result is not kept.
     */
    override val feedAction: FeedItemAction get() = action.toFeedItemAction()
}
