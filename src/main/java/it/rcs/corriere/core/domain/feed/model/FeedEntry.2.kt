package it.rcs.corriere.core.domain.feed.model

/**
 * Returns a copy of this entry with its `id` replaced by [newId].
 *
 * Only the root `id` changes; the children of a Composite entry are
 * left as they are.
 */
fun FeedEntry.withSuffixedId(newId: String): FeedEntry = when (this) {
    is FeedEntry.Atomic -> copy(id = newId)
    is FeedEntry.Composite -> this.compositeWithSuffixedId(newId)
    is FeedEntry.UnknownComponent -> copy(id = newId)
    is FeedEntry.AdSlot -> copy(id = newId)
}

/**
 * Each subtype has its own generated copy, so this dispatch lists them one by one. Having no else
 * branch means a new Composite subtype will not compile until it is added here. Only the root id
 * changes; the children keep their ids, so a child id may repeat across copies.
 */
private fun FeedEntry.Composite.compositeWithSuffixedId(newId: String): FeedEntry.Composite = when (this) {
    is FeedEntry.Composite.DwcSection -> copy(id = newId)
    is FeedEntry.Composite.OpinionsModule -> copy(id = newId)
    is FeedEntry.Composite.VideoWall -> copy(id = newId)
    is FeedEntry.Composite.VideoCarousel -> copy(id = newId)
    is FeedEntry.Composite.VideoCarouselAttached -> copy(id = newId)
    is FeedEntry.Composite.GamesBand -> copy(id = newId)
    is FeedEntry.Composite.VerticalSection -> copy(id = newId)
    is FeedEntry.Composite.LocalSection -> copy(id = newId)
    is FeedEntry.Composite.OtherLocalsSection -> copy(id = newId)
    is FeedEntry.Composite.PremiumModule -> copy(id = newId)
    is FeedEntry.Composite.ContentReco -> copy(id = newId)
    is FeedEntry.Composite.CarouselCard -> copy(id = newId)
    is FeedEntry.Composite.PodcastBand -> copy(id = newId)
    is FeedEntry.Composite.BlogBand -> copy(id = newId)
    is FeedEntry.Composite.SubscriberInitiatives -> copy(id = newId)
    is FeedEntry.Composite.SectionCarousel -> copy(id = newId)
    is FeedEntry.Composite.BreakingNews -> copy(id = newId)
    is FeedEntry.Composite.VerticalCarousel -> copy(id = newId)
}
