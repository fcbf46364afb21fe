/*
 * Carries the data for one framed feed card and hands its action to the feed through FeedItem.
 */
package it.rcs.corriere.core.domain.feed

import it.rcs.corriere.core.domain.feed.model.FeedItemAction

/**
 * id, label, image and action have no defaults and must be passed; label may still be null.
 */
data class FramedCardFeedItem(
    override val id: String,
    val title: String? = null,
    val titleHtml: String? = null,
    val label: ArticleLabel?,
    val author: String? = null,
    val image: FeedImage,
    val action: ArticleAction,
    val videoMetadata: VideoMetadata? = null,
    val related: List<RelatedItem> = emptyList(),
    override val contentUrl: String? = null,
    override val shareUrl: String? = null,
    override val contentType: String? = null,
    val isLive: Boolean = false,
    val hasAudio: Boolean = false,
    val mediaUrl: String? = null,
    val sliderPhotos: List<FeedImage> = emptyList(),
    val isSaveable: Boolean = true
) : FeedItem {
    /**
     * Converted from action on every read, never stored.
     */
    override val feedAction: FeedItemAction
        get() = action.toFeedItemAction()
}
