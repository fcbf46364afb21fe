@file:JvmName("FeedItemKt")

package it.rcs.corriere.core.domain.feed

import it.rcs.corriere.core.domain.feed.model.FeedItemAction

/** Maps an [ArticleAction] to a [FeedItemAction]. */
internal fun ArticleAction.toFeedItemAction(): FeedItemAction =
    FeedItemAction(kind = type, url = url)

/** Returns a copy of this [FeedItem] with its [FeedItem.id] replaced by [newId]. */
internal fun FeedItem.withReplacedId(newId: String): FeedItem = when (this) {
    is HeroCardFeedItem -> copy(id = newId)
    is HeroCardNoImageFeedItem -> copy(id = newId)
    is CompactCardFeedItem -> copy(id = newId)
    is ReversedCardFeedItem -> copy(id = newId)
    is BylineCardFeedItem -> copy(id = newId)
    is FramedCardFeedItem -> copy(id = newId)
    is VerticalVideoFeedItem -> copy(id = newId)
    is AdSlotFeedItem -> copy(id = newId)
    is ImageBannerFeedItem -> copy(id = newId)
    is HtmlEmbedFeedItem -> copy(id = newId)
    is SinglePodcastFeedItem -> copy(id = newId)
    is ContinueReadingPlaceholderFeedItem -> copy(id = newId)
    is MorningListPlaceholderFeedItem -> copy(id = newId)
    is SectionHeaderFeedItem -> copy(id = newId)
    is PianoBannerPromoFeedItem -> copy(id = newId)
}
