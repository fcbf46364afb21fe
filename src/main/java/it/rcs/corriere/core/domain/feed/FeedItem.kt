package it.rcs.corriere.core.domain.feed

import it.rcs.corriere.core.domain.feed.model.FeedItemAction

/**
 * One item of a feed. Items that carry no content of their own keep the defaults: no content type,
 * URL or share URL, and a [ActionType.NATIVE] action with no URL.
 */
sealed interface FeedItem {
    /** Identity key of the item. */
    val id: String

    val contentUrl: String? get() = null

    val shareUrl: String? get() = null

    val contentType: String? get() = null

    val feedAction: FeedItemAction get() = FeedItemAction(kind = ActionType.NATIVE)
}
