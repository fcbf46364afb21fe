package it.rcs.corriere.core.domain.feed.usecase

import it.rcs.corriere.core.domain.feed.BylineCardFeedItem
import it.rcs.corriere.core.domain.feed.CompactCardFeedItem
import it.rcs.corriere.core.domain.feed.FeedItem
import it.rcs.corriere.core.domain.feed.FramedCardFeedItem
import it.rcs.corriere.core.domain.feed.HeroCardFeedItem
import it.rcs.corriere.core.domain.feed.HeroCardNoImageFeedItem
import it.rcs.corriere.core.domain.feed.ReversedCardFeedItem
import it.rcs.corriere.core.domain.feed.SinglePodcastFeedItem
import it.rcs.corriere.core.domain.feed.VerticalVideoFeedItem

/** Title of the card types that carry one, else null. */
fun FeedItem.editorialTitle(): String? = when (this) {
    is HeroCardFeedItem -> title
    is HeroCardNoImageFeedItem -> title
    is CompactCardFeedItem -> title
    is ReversedCardFeedItem -> title
    is BylineCardFeedItem -> title
    is FramedCardFeedItem -> title
    is VerticalVideoFeedItem -> title
    is SinglePodcastFeedItem -> title
    else -> null
}
