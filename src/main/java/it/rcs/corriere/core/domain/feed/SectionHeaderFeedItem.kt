/*
 * Models a feed section header with an id, an optional title and link, and a list of hot topics.
 */
package it.rcs.corriere.core.domain.feed

import it.rcs.corriere.core.domain.feed.model.FeedItemAction

data class SectionHeaderFeedItem(
    override val id: String,
    val title: String? = null,
    val link: String?,
    val hotTopics: List<HotTopicDomain>,
) : FeedItem {
    /**
     * These four members just return the FeedItem interface defaults unchanged.
     */
    override val contentType: String? get() = super.contentType
    override val contentUrl: String? get() = super.contentUrl
    override val feedAction: FeedItemAction get() = super.feedAction
    override val shareUrl: String? get() = super.shareUrl
}
