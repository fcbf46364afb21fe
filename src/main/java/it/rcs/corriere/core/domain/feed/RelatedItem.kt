/*
 * Models one related link of a feed card; only type and content URL are required, and the icon
 * defaults to LINK.
 */
package it.rcs.corriere.core.domain.feed

import it.rcs.corriere.core.domain.feed.model.FeedItemAction

data class RelatedItem(
    val id: String?,
    val type: RelatedType,
    val title: String? = null,
    val titleHtml: String? = null,
    val author: String? = null,
    val contentUrl: String,
    val iconType: RelatedIconType = RelatedIconType.LINK,
    val action: FeedItemAction? = null,
)
