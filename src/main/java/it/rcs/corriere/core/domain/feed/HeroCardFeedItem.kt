/*
 * Holds the data for one hero card in a feed (text, image, related items, media flags and an
 * article action) and exposes that action to generic feed code through FeedItem's feedAction.
 */
package it.rcs.corriere.core.domain.feed

import it.rcs.corriere.core.domain.feed.model.FeedItemAction

data class HeroCardFeedItem(
    override val id: String,
    val title: String? = null,
    val titleHtml: String? = null,
    val subtitle: String?,
    val author: String?,
    val section: String?,
    val label: ArticleLabel?,
    val image: FeedImage,
    val videoBadge: VideoBadge?,
    val related: List<RelatedItem>,
    val publishedAt: String?,
    val action: ArticleAction,
    val videoMetadata: VideoMetadata? = null,
    override val contentUrl: String? = null,
    override val shareUrl: String? = null,
    override val contentType: String? = null,
    val isLive: Boolean = false,
    val hasAudio: Boolean = false,
    val mediaUrl: String? = null,
    val sliderPhotos: List<FeedImage> = emptyList(),
    val isSaveable: Boolean = true,
) : FeedItem {
    /**
     * Derived from action on every read instead of being stored, so it always tracks action and is
     * left out of the data class's equals, hashCode and copy.
     */
    override val feedAction: FeedItemAction
        get() = action.toFeedItemAction()
}
