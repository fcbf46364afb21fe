/*
 * Holds one article card of the feed: optional title text, label, image, video details, slider
 * photos and related links, plus a required article action; isSaveable defaults to true.
 */
package it.rcs.corriere.core.domain.feed

import it.rcs.corriere.core.domain.feed.model.FeedItemAction

data class ReversedCardFeedItem(
    override val id: String,
    val title: String? = null,
    val titleHtml: String? = null,
    val author: String?,
    val section: String? = null,
    val label: ArticleLabel?,
    val image: FeedImage?,
    val videoBadge: VideoBadge?,
    val related: List<RelatedItem>,
    val action: ArticleAction,
    val videoMetadata: VideoMetadata? = null,
    override val contentUrl: String? = null,
    override val shareUrl: String? = null,
    override val contentType: String? = null,
    val isLive: Boolean = false,
    val hasAudio: Boolean = false,
    val mediaUrl: String? = null,
    val titleAlignment: TitleAlignment? = null,
    val sliderPhotos: List<FeedImage> = emptyList(),
    val isSaveable: Boolean = true,
) : FeedItem {
    /**
     * This is a getter, not a stored value, so each read converts action again.
     */
    override val feedAction: FeedItemAction get() = action.toFeedItemAction()
}
